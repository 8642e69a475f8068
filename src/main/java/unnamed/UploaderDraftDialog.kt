/*
 * Shows a full-screen dialog listing draft files in a three-column grid and hands one chosen file
 * back to an OnFileSelectedListener. onCreateView inflates the layout, reshapes the dialog window,
 * and either shows an empty hint or wires an UploaderFileListAdapter to the RecyclerView. Tapping
 * a grid item reveals the send area. The send button then reads the adapter's selectedPosition,
 * reports that item and dismisses the dialog; tapping the root dismisses without a choice.
 */
package unnamed

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvanex.moblie.component.feedback.detail.upload.UploaderFileListAdapter

class UploaderDraftDialog constructor(
    private val fileInfoList: List<FileInfo>, private val listener: OnFileSelectedListener
) : BaseDialogFragment2() {

    private var contentView: View? = null
    private var cachedViews: HashMap<Int, View>? = null

    /**
     * Receives the single file picked when the send button is pressed.
     */
    interface OnFileSelectedListener {
        fun onFileSelected(fileInfo: FileInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // On a repeated onCreateView the old root is detached from its parent before a fresh one
        // is inflated.
        contentView?.parent?.let {
            (it as ViewGroup).removeView(contentView)
        }
        contentView =
            inflater.inflate(R.layout.qv_fbk_view_draft_list, container, false)
        // dialog!! throws if the fragment has no dialog yet.
        val dlg: Dialog = dialog!!
        dlg.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.attributes?.let { lp ->
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
            dlg.setCanceledOnTouchOutside(true)
            dlg.setCancelable(true)
            val rvList: RecyclerView? = contentView?.findViewById(R.id.recyclerView)
            val tvEmpty: View? = contentView?.findViewById(R.id.tvEmptyHint)
            // With an empty list no adapter, click listeners or decoration are set up; only the
            // hint is shown.
            if (fileInfoList.isEmpty()) {
                rvList?.visibility = View.GONE
                tvEmpty?.visibility = View.VISIBLE
            } else {
                rvList?.visibility = View.VISIBLE
                tvEmpty?.visibility = View.GONE
                val adapter = UploaderFileListAdapter(fileInfoList)
                rvList?.layoutManager = GridLayoutManager(context, 3)
                // An empty footer view, 63dp high with MATCH_PARENT width, added after the items.
                val footView = View(context)
                footView.layoutParams = ViewGroup.LayoutParams(
                    -1, DensityUtils3.dp2px(context, 63)
                )
                rvList?.adapter = adapter
                adapter.setFooterViewAsFlow(false)
                adapter.addFooterView(footView)
                val layoutSend: View? = contentView?.findViewById(R.id.layoutSend)
                // Item clicks only show layoutSend; this listener does not itself change
                // selectedPosition, which the send button reads.
                adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        layoutSend?.visibility = View.VISIBLE
                    }
                })
                val btnSend = contentView?.findViewById<View>(R.id.btnSend)
                btnSend?.setOnClickListener (object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // BaseQuickAdapter.getItem returns null for a position outside the list,
                        // in which case nothing is reported and the dialog stays open.
                        val selectedInfo = adapter.getItem(adapter.selectedPosition)
                        selectedInfo?.let {
                            listener.onFileSelected(it)
                            dismissDialog()
                        }
                    }
                })

                // Each child, footer included, gets 1dp left and right and 2dp below, so
                // neighbouring columns sit 2dp apart and the outer columns 1dp from the edges.
                val horSpace = DensityUtils3.dp2px(context, 1)
                val verSpace = DensityUtils3.dp2px(context, 2)
                rvList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        outRect.right = horSpace
                        outRect.left = horSpace
                        outRect.bottom = verSpace
                    }
                })
            }
            // The root fills the window, so taps that no child handles close the dialog without
            // reporting a file.
            contentView!!.setOnClickListener {
                dismissDialog()
            }
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1: window style without title
        setStyle(1, R.style.FbkBottomDialog)
    }
}
