/*
 * Pages servers by group. The adapter makes one ServerListFragment for each GroupItem and passes
 * only the group id in its arguments. Each fragment filters HomeActivity's
 * MainViewModel.serversCache down to its own group. The fragment that resumes becomes the view
 * model's current group. A tap on a row stores the selection and restarts the proxy when it is
 * running.
 */
package com.belvetec.ang.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvetec.ang.R
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.viewmodel.GroupItem

/**
 * One page a group, each listing its servers.
 */
class GroupPagerAdapter(activity: FragmentActivity, groups: List<GroupItem>) : FragmentStateAdapter(activity) {
    var groups: List<GroupItem> = groups
        private set

    override fun getItemCount() = groups.size

    override fun createFragment(position: Int): Fragment =
        ServerListFragment().apply { arguments = bundleOf(ARG_GROUP to groups[position].id) }

    fun update(groups: List<GroupItem>) {
        this.groups = groups
        // Rebinds every page, because no finer change information is given.
        notifyDataSetChanged()
    }

    companion object {
        const val ARG_GROUP = "group_id"
    }
}

/**
 * The servers of one group (name, protocol, last delay); tapping one selects it.
 */
class ServerListFragment : Fragment() {
    /**
     * Valid only while the fragment is attached, and the cast means the fragment works only inside
     * HomeActivity.
     */
    private val home get() = requireActivity() as HomeActivity
    private val groupId get() = requireArguments().getString(GroupPagerAdapter.ARG_GROUP).orEmpty()
    /**
     * Created along with the fragment, so it outlives its views; each onCreateView attaches the
     * same adapter to a new RecyclerView.
     */
    private val adapter = ServerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ServerListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        home.mainViewModel.serversCache.observe(viewLifecycleOwner) { guids ->
            adapter.guids = guids.filter { MmkvManager.decodeServerConfig(it)?.subscriptionId == groupId }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on resume rather than on creation, because ViewPager2 can keep neighbouring pages
        // alive while only the visible one is resumed.
        home.mainViewModel.subscriptionId = groupId
    }

    private inner class ServerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var guids = listOf<String>()

        override fun getItemCount() = guids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val guid = guids[position]
            val profile = MmkvManager.decodeServerConfig(guid) ?: return
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_name)!!.text = profile.remarks.ifEmpty { "${profile.address}:${profile.port}" }
            view.findViewById<TextView>(R.id.tv_type)!!.text = profile.protocol
            // Empty when the server was never tested, the failure text for a negative delay, and
            // otherwise something like "120 ms".
            view.findViewById<TextView>(R.id.tv_test_result)!!.text = MmkvManager.decodeServerTestDelayMillis(guid)
                ?.let { if (it < 0) getString(R.string.toast_failure) else "$it ms" }.orEmpty()
            view.setBackgroundColor(
                if (guid == MmkvManager.getSelectServer()) ContextCompat.getColor(view.context, R.color.color_selected)
                else Color.TRANSPARENT
            )
            view.setOnClickListener {
                MmkvManager.setSelectServer(guid)
                // Rebinds the whole list so that the previous selection loses its highlight as
                // well.
                notifyDataSetChanged()
                // A running core still uses the old server, so HomeActivity's restartV2Ray is
                // called to switch to the new one.
                if (home.mainViewModel.isRunning.value == true) home.restartV2Ray()
            }
        }
    }
}
