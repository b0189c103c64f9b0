/*
 * Shows BaseBean items as tappable titles and lets the user pick at most three of them. The
 * selection lives in selectedItems, keyed by adapter position. A click toggles that entry and
 * redraws the whole list, and binding colors each title from the map.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralteno.ddc.bean.BaseBean

class TypeSelectAdapter2(var list: ArrayList<BaseBean>) : RecyclerView.Adapter<TypeSelectAdapter2.TypeViewHolder>() {

    /**
     * Keys are positions, so replacing or reordering list without clearing this map leaves
     * selections on whatever items now sit at those positions.
     */
    val selectedItems = HashMap<Int, BaseBean>()

    inner class TypeViewHolder(val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Removing always succeeds, but adding is refused silently at three entries. With positions 0,
     * 2 and 5 chosen, a tap on 7 does nothing, while a tap on 2 frees a slot.
     */
    private fun toggleSelection(position: Int,view: View) {
        if (selectedItems.containsKey(position)) {
            // 如果已经选中，则取消选中
            selectedItems.remove(position)
        } else {
            // 如果没有选中，则检查是否达到上限
            if (selectedItems.size < 3) {
                selectedItems[position] = list[position]
            } else {
                // 达到上限，不再选中
                return
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val binding = ItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.binding.titleView.text = list[position].typeStr
        if (selectedItems.containsKey(position)) {
            holder.binding.titleView.setBackgroundResource(R.drawable.btn_common_selected)
            holder.binding.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.binding.titleView.setBackgroundResource(R.drawable.select_type_corner_bg)
            holder.binding.titleView.setTextColor(Color.parseColor("#8D65FF"))
        }

        // 设置选中和反选的点击事件
        holder.binding.root.setOnClickListener {
            // position is captured at bind time and stays current because each toggle calls
            // notifyDataSetChanged, which rebinds every row.
            toggleSelection(position,it)
        }
    }
}
