package com.valmerix.viewPagerLooping

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.BannerItem
import com.valmerix.util.CommonUtil

/**
 * The pages of the Learn tab's banner pager: one image per banner (BannerItem's imageUrl; other
 * banners, and each page under its image, show the placeholder picture). A tap goes to the
 * banner click listener with the page's position.
 */
class LoopingPagerAdapter(private val context: Context) : PagerAdapter() {

    private var items: List<*> = ArrayList<Any>()
    private var clickListener: ItemClickCallback? = null

    fun setItems(list: List<*>) {
        items = list
        notifyDataSetChanged()
    }

    fun setBannerList(list: List<*>) = setItems(list)

    fun setBannerClickListener(listener: ItemClickCallback?) {
        clickListener = listener
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_XY
        image.setBackgroundResource(com.valmerix.R.mipmap.no_image_icon)
        val item = items[position]
        if (item is BannerItem) CommonUtil.loadImage(context, image, item.imageUrl, null, "c", true)
        image.setOnClickListener { clickListener?.onItemClick(position, it) }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any) = POSITION_NONE
}
