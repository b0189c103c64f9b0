/*
 * Shows the categories that were set beforehand as a single-choice list dialog. Call
 * setArticleTypes and setOnSelectListener before createDialog, because createDialog copies the
 * names at the moment it runs.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.ralteno.ddc.bean.ArticleTypeBean

/** Picks one article category from the list the server gave; the choice goes to the select listener. */
class ArticleTypeDialog(private val context: Context) {
    private var types: List<ArticleTypeBean> = emptyList()
    private var onSelect: ((ArticleTypeBean) -> Unit)? = null

    fun setArticleTypes(types: List<ArticleTypeBean>) {
        this.types = types
    }

    fun setOnSelectListener(listener: (ArticleTypeBean) -> Unit) {
        onSelect = listener
    }

    fun createDialog(): Dialog {
        // A category with a null name shows as an empty row. The names keep the order of types, so
        // which indexes both lists.
        val names = types.map { it.articleType ?: "" }.toTypedArray()
        return AlertDialog.Builder(context)
            .setTitle("选择文章分类")
            .setItems(names) { dialog, which ->
                onSelect?.invoke(types[which])
                // With no listener set, a tap only closes the dialog.
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .create()
    }
}
