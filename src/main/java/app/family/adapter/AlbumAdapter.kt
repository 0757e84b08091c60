/*
 * Shows albums as a checkable RecyclerView list, each row inflated from add_friend_share into a
 * SharePermissionViewHolder. Each row's check state lives in its MyAlbumPayLoad.isCheck: bindAlbum
 * copies it into the checkbox, and checkbox changes write it back and then pass the whole list to
 * the AlbumView listener. setAlbums, selectAll and deselectAll change the list or its flags and
 * then redraw every row. getCheckedAlbums reads the selection back.
 */
package app.family.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callback.AlbumView
import app.chart.holder.SharePermissionViewHolder
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class AlbumAdapter(mContext: Context, mAlbumListener: AlbumView): RecyclerView.Adapter<ViewHolder>() {
    private val context: Context = mContext
    private val listener: AlbumView = mAlbumListener
    private val albums: MutableList<MyAlbumPayLoad> = ArrayList()
    /**
     * The cast throws ClassCastException if the application object is not a WaCareCore.
     */
    private val core: WaCareCore = mContext.applicationContext as WaCareCore

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder is SharePermissionViewHolder){
            bindItem(holder,position)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // No payloads means a full bind. Any payload refreshes only the title and checkbox,
        // keeping the listeners set by the last full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is SharePermissionViewHolder) {
                val album= albums[position]
                bindAlbum(holder,album)
            }
        }
    }

    private fun bindItem(vCheckPermission: SharePermissionViewHolder, position: Int)
    {
        CommonHelper.setVisibilitySafe(vCheckPermission.iconView,View.INVISIBLE)
        val album= albums[position]
        // A recycled holder still carries the previous row's listener, so it is detached first;
        // otherwise setting isChecked here would write into the old album and call showAlbums2.
        vCheckPermission.checkBox.setOnCheckedChangeListener(null)
        bindAlbum(vCheckPermission, album)
        vCheckPermission.permissionItemList.setOnClickListener {
             // Flipping the checkbox fires the listener below, so a tap on the row and a tap on
             // the box both update the model the same way.
             vCheckPermission.checkBox.isChecked = !vCheckPermission.checkBox.isChecked;
        }
        vCheckPermission.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            album.isCheck = isChecked
            // The full list is sent, not only the album that changed.
            listener.showAlbums2(albums)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.add_friend_share, parent, false)
        return SharePermissionViewHolder(layout, core)
    }



    override fun getItemCount(): Int {
        return albums.size
    }

    fun getCheckedAlbums(): List<MyAlbumPayLoad> {
        return albums.filter {
            // A null isCheck counts as unchecked.
            it.isCheck == true
        }.toList()
    }
    fun getAlbums(): List<MyAlbumPayLoad> {
        // Returns the backing list itself, so the caller sees later setAlbums, selectAll and
        // deselectAll changes.
        return albums
    }
    fun bindAlbum(
        vCheckPermission: SharePermissionViewHolder,
        myAlbumPayLoad: MyAlbumPayLoad
    ) {
        CommonHelper.setTextWithColor(
            vCheckPermission.titleView,
            myAlbumPayLoad.albumName,
            R.color.waCare_000000
        )

        vCheckPermission.checkBox.isChecked = myAlbumPayLoad.isCheck ?: false;
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAlbums(newAlbumList: List<MyAlbumPayLoad>) {
        this.albums.clear()
        // References are copied, so isCheck changes made here show up in the caller's objects too.
        this.albums.addAll(newAlbumList)
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(){
        albums.forEach {
            it.isCheck = true
        }
        // The full rebind goes through bindItem, which detaches the listener before setting the
        // checkbox, so bulk changes never call showAlbums2.
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll(){
        albums.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }
}
