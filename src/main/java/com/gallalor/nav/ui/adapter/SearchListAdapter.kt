/*
 * setNewInstance keeps the caller's own list, while setList copies it, and both redraw every row.
 * Each bound row shows the title and content. It also gets a click listener that looks up the
 * row's position only when clicked and passes it, with the item, to the ClickAction if one is set.
 */
package com.gallalor.nav.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallalor.bd.nav.R
import com.gallalor.nav.bean.SearchBean

/**
 * 搜索结果列表，每行显示标题和地址
 */
class SearchListAdapter : RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {

    /**
     * 列表项点击回调
     */
    interface ClickAction {
        fun onClick(position: Int, item: SearchBean, view: View)
    }

    /**
     * The setter is private, so only setNewInstance and setList replace the list. After
     * setNewInstance, changes the caller makes to its list show on the next redraw.
     */
    var data: MutableList<SearchBean> = mutableListOf()
        private set
    private var action: ClickAction? = null

    fun setClickAction(clickAction: ClickAction) {
        action = clickAction
    }

    /**
     * A position outside 0 until itemCount throws.
     */
    fun getItem(position: Int): SearchBean = data[position]

    /**
     * Shows the given list itself; null shows an empty list.
     */
    fun setNewInstance(list: MutableList<SearchBean>?) {
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * Shows a copy of the given items; null shows an empty list.
     */
    fun setList(list: Collection<SearchBean>?) {
        data = list?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * attachToRoot is false because RecyclerView adds row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.titleTv.text = item.title
        holder.contentTv.text = item.content
        holder.itemView.setOnClickListener {
            // The position is read at click time, so a moved row reports its current index;
            // NO_POSITION, given while a layout is pending, is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                action?.onClick(index, data[index], it)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView = view.findViewById(R.id.search_title_tv)
        val contentTv: TextView = view.findViewById(R.id.search_content_tv)
    }
}
