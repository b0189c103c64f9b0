/*
 * Loads remote images into ImageView instances through Glide, first turning a stored path into a
 * full address with PathUtils.getFullPath. Each loader returns without starting a request when the
 * path is null or empty, so the view keeps whatever it showed before. The avatar loaders append a
 * fixed query with a height of 200 or 600 and add placeholder and error drawables only when
 * SpUtils holds a logged-in user. The other loaders let callers add their own suffix, or a corner
 * transform with an optional fixed size, and getResourceUri builds an address for a packaged
 * resource.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoadUtils {

    fun loadImage(item:String?,image:ImageView){
        if(item==null||item.isEmpty()){
            return
        }
        val url = PathUtils.getFullPath(item)
        Glide.with(image.context)
            .load(url)
            .into(image)
    }

    /**
     * @param item 图片地址
     * @param image 控件
     */
    fun loadAvatar(item:String?,image:ImageView){
        if(item==null||item.isEmpty()){
            return
        }
        val url = PathUtils.getFullPath(item)
        // The suffix is joined directly onto the full path, so it assumes that path has no query
        // string of its own.
        val requestBuilder = Glide.with(image.context)
            .load(url+"?imageView2/2/h/200")
        // Placeholder and error drawables are set only when a login bean with an app user exists;
        // without one the request runs with neither.
        val userInfo = SpUtils.getLoginBean()
        if(userInfo!=null){
            val user = userInfo.appUser
            if(user!=null){
                if(user.sex==1){
                    requestBuilder.placeholder(R.drawable.icon_avatar_male)
                    requestBuilder.error(R.drawable.icon_avatar_male)
                }else{
                    requestBuilder.placeholder(R.drawable.icon_avatar_male)
                    requestBuilder.error(R.drawable.icon_avatar_male)
                }
            }
        }
        requestBuilder.into(image)
    }

    /**
     * @param item 图片地址
     * @param image 控件
     */
    fun loadLargeAvatar(item:String?,image:ImageView){
        if(item==null||item.isEmpty()){
            return
        }
        val url = PathUtils.getFullPath(item)
        // Same flow as loadAvatar, with 600 instead of 200 in the suffix.
        val requestBuilder = Glide.with(image.context)
            .load(url+"?imageView2/2/h/600")
        val userInfo = SpUtils.getLoginBean()
        if(userInfo!=null){
            val user = userInfo.appUser
            if(user!=null){
                if(user.sex==1){
                    requestBuilder.placeholder(R.drawable.icon_avatar_male)
                    requestBuilder.error(R.drawable.icon_avatar_male)
                }else{
                    requestBuilder.placeholder(R.drawable.icon_avatar_male)
                    requestBuilder.error(R.drawable.icon_avatar_male)
                }
            }
        }
        requestBuilder.into(image)
    }

    fun getResourceUri(ct: Context, resId: Int): Uri {
        val resources = ct.resources
        val uri = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + resources.getResourcePackageName(resId)
                    + '/' + resources.getResourceTypeName(resId)
                    + '/' + resources.getResourceEntryName(resId)
        )
        return uri
    }

    /**
     * @param scale 追加在图片地址后的缩放参数
     */
    fun loadImageWithScale(item: String?, image: ImageView, scale: String) {
        if(item==null||item.isEmpty()){
            return
        }
        // scale is appended as-is, so it must carry its own separator, such as a leading '?'.
        val url = PathUtils.getFullPath(item,)+scale
        Glide.with(image.context)
            .load(url)
            .into(image)
    }

    /**
     * @param item 链接
     * @param image 控件
     * @param size 加载尺寸，为0则不指定
     */
    fun loadRoundedImage(item: String?, image: ImageView,resId:Int,size:Int){
        if(item==null||item.isEmpty()){
            return
        }
        val url = PathUtils.getFullPath(item)
        val options = RequestOptions().transform(
            RoundedCornersTransform(
                image.context,
                10
            )
        )
        // A size of 0 skips override and lets Glide size the image to the view; any other value
        // forces a square decode, so 120 gives 120x120.
        if(size!=0){
            options.override(size,size)
        }
        Glide.with(image.context)
            .load(url)
            .apply(options)
            .into(image)
    }

}
