/*
 * Binds a mixed home list for a RecyclerView by choosing a layout per view type. Regular entries
 * get a title, an optional description, a thumbnail resource and an optional looping Lottie
 * animation. Ad entries get a trimmed name and an icon that Glide loads from Firebase Storage. The
 * constructor registers both type-to-layout pairs, and the base adapter calls convert each time a
 * holder is bound, which switches on the holder's view type.
 */
package com.dorridex.face.aging.furture.camera.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.model.bean.HomeItem;
import com.dorridex.face.aging.furture.camera.model.bean.MultiItemHome;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import com.bumptech.glide.Glide;

import unnamed.AdLoader;

/*
 * 指定多样式的adapter
 * */
public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemHome, BaseViewHolder> {

    /**
     * The type keys must match what each MultiItemHome reports as its item type, since the base
     * adapter picks the layout to inflate by that value.
     */
    public HomeAdapter(List<MultiItemHome> data) {
        super(data);
        addItemType(MultiItemHome.TYPE_ITEM, R.layout.adapter_home);
        addItemType(MultiItemHome.TYPE_AD, R.layout.adapter_native);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemHome item) {
        switch (helper.getItemViewType()) {
            case MultiItemHome.TYPE_ITEM:
                HomeItem homeItem = item.getHomeItem();
                helper.setText(R.id.home_main_title, homeItem.title);
                TextView desc = helper.getView(R.id.home_main_desc);
                // Both visibility states are set because holders are reused: a description hidden
                // for one row would otherwise stay hidden on a later row that has text. The empty
                // check covers both null and "".
                if (TextUtils.isEmpty(homeItem.desc)) {
                    desc.setVisibility(View.GONE);
                } else {
                    desc.setVisibility(View.VISIBLE);
                    helper.setText(R.id.home_main_desc, homeItem.desc);
                }
                helper.setImageResource(R.id.home_main_thumb, homeItem.iconId);
                LottieAnimationView animView = helper.getView(R.id.anim_view);
                // As with the description, the animation view is shown or hidden on every bind, so
                // a recycled holder never keeps the previous row's animation state.
                if (!TextUtils.isEmpty(homeItem.animJson)) {
                    animView.clearAnimation();
                    animView.setVisibility(View.VISIBLE);
                    animView.setAnimation(homeItem.animJson);
                    // The image folder is set only when the entry names one, which Lottie needs
                    // only for animations that reference image assets.
                    if (!TextUtils.isEmpty(homeItem.animImageFolder)) {
                        animView.setImageAssetsFolder(homeItem.animImageFolder);
                    }
                    // Looping plus playAnimation keeps the animation running for as long as the
                    // row is bound.
                    animView.loop(true);
                    animView.playAnimation();
                } else {
                    animView.setVisibility(View.GONE);
                }
                break;
            // Ad rows use the adapter_native layout, so only its title and thumbnail are filled in
            // here.
            case MultiItemHome.TYPE_AD:
                helper.setText(R.id.home_main_title, item.getAd().getName().trim());
                ImageView img = helper.getView(R.id.home_main_thumb);
                // The icon is a path under the storage root of the Firebase app that AdLoader
                // provides, not a full URL.
                StorageReference iconRef = FirebaseStorage.getInstance(AdLoader.getInstance().getFirebaseApp())
                        .getReference().child(item.getAd().getIcon());
                Glide.with(getContext()).load(iconRef).into(img);
                break;
        }
    }
}
