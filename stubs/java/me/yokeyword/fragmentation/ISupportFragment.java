/*
 * Stand-in for Fragmentation (me.yokeyword:fragmentationx), which no registry here serves: the
 * members the app calls, over the androidx fragment back stack.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    void onSupportVisible();

    void onSupportInvisible();
}
