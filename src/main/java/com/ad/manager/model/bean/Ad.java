package com.ad.manager.model.bean;

/**
 * One promoted app (house ad): its name, a short description, the icon's path in the house-ad
 * Firebase Storage bucket, and the package whose store page a tap opens. Filled from a Firestore
 * document, so it keeps a no-argument constructor and setters.
 */
public class Ad {

    private String name;
    private String desc;
    private String icon;
    private String packageName;

    public Ad() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", icon='" + icon + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
