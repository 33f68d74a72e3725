/*
 * Shows a list of Newspaper rows in a RecyclerView, keeping the list in an AsyncListDiffer that
 * treats rows with the same id as the same row and compares their contents with equals. submitList
 * hands a new list to the differ, and getItemCount and onBindViewHolder both read from the
 * differ's current list. Each NewspaperViewHolder fills in the name, logo and favorite icon. It
 * forwards row taps and favorite taps to the optional Interaction, which may be null, so a missing
 * host simply ignores taps.
 */
package com.miteren.venezuelanewspapers.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.models.Newspaper

class NewspaperListAdapter
(
    private val interaction: Interaction? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Rows with the same id are matched as one row across lists; areContentsTheSame then uses
    // Newspaper's equals, so any difference it detects causes that row to be rebound.
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Newspaper>() {
        override fun areItemsTheSame(oldItem: Newspaper, newItem: Newspaper): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: Newspaper, newItem: Newspaper): Boolean {
            return oldItem == newItem
        }
    }

    // The differ is tied to this adapter, so the updates it computes are dispatched here; its
    // currentList is the only list the adapter reads.
    private val differ =
        AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view =
            LayoutInflater.from(parent.context).inflate(
            R.layout.layout_newspaper_list_item,
            parent,
            false
            )
        return NewspaperViewHolder(
            view,
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates NewspaperViewHolder, so this branch covers every holder
        // the adapter makes.
        when(holder){
            is NewspaperViewHolder -> {
                holder.bind(differ.currentList.get(position))
            }
        }

    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Newspaper>){
        // The differ computes the diff off the main thread and swaps its current list when the
        // diff is done; notifyDataSetChanged then asks every visible row to rebind from whatever
        // list the differ holds at that moment.
        differ.submitList(list)
        notifyDataSetChanged()
    }

    class NewspaperViewHolder(
        itemView: View, private val interaction: Interaction?)
        : RecyclerView.ViewHolder(itemView){
        /**
         * with(itemView) makes the bare context below resolve to itemView's context.
         */
        fun bind(item: Newspaper) = with(itemView) {

            itemView.findViewById<LinearLayout>(R.id.lyNewspaperWrapper).setOnClickListener {
                // adapterPosition is read at tap time, so it gives the row's position then, or
                // RecyclerView.NO_POSITION (-1) if the row has been removed.
                interaction?.onItemSelected(adapterPosition, item, itemView)
            }

            itemView.findViewById<ImageView>(R.id.imgFavorite).setOnClickListener {
                // The callback runs before the flag flips, so it sees the old value: with
                // isFavorite false it receives false, then the flag becomes true and the icon
                // switches to ic_favorite. The item is the object from the differ's list, so the
                // change is made in that list too.
                interaction?.onToggleFavorite(item)
                item.isFavorite = !item.isFavorite
                setFavorite(item, itemView, context)
            }

            itemView.findViewById<TextView>(R.id.txtName).text = item.name

            // Only global items look up a logo, by a drawable whose name equals item.country;
            // getIdentifier returns 0 when no such drawable exists. Other rows show the plain logo,
            // so a recycled row drops the flag of the row bound before.
            if (item.isGlobal){
                val drawableId = context.resources.getIdentifier(item.country, "drawable", context.packageName)
                itemView.findViewById<ImageView>(R.id.imgLogo).setImageResource(drawableId)
            } else {
                itemView.findViewById<ImageView>(R.id.imgLogo).setImageResource(R.drawable.ic_logo)
            }

            // The icon is set on every bind, so a recycled row never keeps the icon of the row it
            // showed before.
            setFavorite(item, itemView, context)
        }

        /**
         * context is declared nullable but is force-unwrapped; bind passes the item view's
         * context.
         */
        internal fun setFavorite(item: Newspaper, itemView: View, context: Context?) {
            if (item.isFavorite) {
                itemView.findViewById<ImageView>(R.id.imgFavorite)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.ic_favorite
                        )
                    )
            } else {
                itemView.findViewById<ImageView>(R.id.imgFavorite)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.ic_unfavorite
                        )
                    )
            }
        }
    }

    // Implemented by the host to receive row selection and favorite toggles.
    interface Interaction {
        fun onItemSelected(position: Int, item: Newspaper, itemView: View)
        fun onToggleFavorite(item: Newspaper)
    }
}
