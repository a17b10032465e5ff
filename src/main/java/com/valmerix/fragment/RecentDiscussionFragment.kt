/*
 * Shows a paged list of forum posts fetched through RestClient and builds the first page into a
 * list with extra inserted rows before GroupChatHistoryAdapter renders it. setupViews reads
 * preferences, analytics and the user cache, wires the RecyclerView and calls loadHistory(1).
 * loadHistory's callback either shows a message in the placeholder, rebuilds the list when nothing
 * is listed yet, or appends later pages. The fragment and adapter share one forumItems list, so
 * each change is followed by a notify call. Two local broadcast receivers, registered in onCreate
 * and unregistered in onDestroy, restart from page 1 or set contentPurchased.
 */
package com.valmerix.fragment

import com.valmerix.humanities.R
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.activity.EmoneyClickListener
import com.valmerix.adapter.GroupChatHistoryAdapter
import com.valmerix.base.BaseViewModel
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.FragmentRecentDiscussionBinding
import com.valmerix.datamodels.ForumHistoryResponse
import com.valmerix.datamodels.ForumPost
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.GroupChatViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class RecentDiscussionFragment : BaseFragment2<FragmentRecentDiscussionBinding>(),
    View.OnClickListener {
    /**
     * Lazily created and scoped to this fragment; createViewModel hands this same instance to
     * BaseFragment2.
     */
    private val viewModel: GroupChatViewModel by viewModels()

    /**
     * Set once the viewType 5 row has been inserted and not reset in this class, so a reload from
     * page 1 after question_deleted does not insert that row again.
     */
    private var hasSixthAd = false
    /**
     * Set by infinityPurchaseReceiver and read only while building the first page, so rows already
     * inserted stay until the next rebuild.
     */
    var contentPurchased = false
    /**
     * Same rule as hasSixthAd, for the viewType 7 row.
     */
    private var hasFourthAd = false
    var forumRulesDialog: AlertDialog? = null
    /**
     * Sent as RecieverId in every history request and given to the adapter, so it must be assigned
     * before setupViews runs.
     */
    var receiverId: String? = null
    var extraParam: String? = null
    var adapter: GroupChatHistoryAdapter? = null
    /**
     * setupViews hands this exact list to the adapter, so it is changed in place (clear, addAll,
     * reverse, add) and not replaced after that.
     */
    private var forumItems: ArrayList<ForumPost>? = null
    var userCacheManager: UserCacheManager? = null

    var analytics: FirebaseAnalytics? = null
    /**
     * These group fields reach the adapter only through its constructor, so reassigning them after
     * setupViews does not change what the adapter holds.
     */
    var groupId: String? = null
    var groupSlug: String? = null
    var groupTitle: String? = null
    var groupImage: String? = null

    var showDemoPrefs: SharedPreferences? = null
    var defaultPrefs: SharedPreferences? = null
    private var sourceUrl: String? = null

    /**
     * Page last requested: starts at 1, is pre-incremented by the load-more callback and reset to
     * 1 by questionDeletedReceiver.
     */
    private var currentPage = 1

    @SuppressLint("SimpleDateFormat")
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)

    override fun setupViews(binding: FragmentRecentDiscussionBinding) {
        showDemoPrefs = requireActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        analytics = FirebaseAnalytics.getInstance(requireContext())
        userCacheManager = UserCacheManager(requireContext())

        // The rules dialog appears only when demo_forum_rules in the show_demo file is not true
        // and demo_have_doubt in the default prefs is true; missing keys count as false.
        if (!showDemoPrefs!!.getBoolean("demo_forum_rules", false) && defaultPrefs!!.getBoolean(
                "demo_have_doubt",
                false
            )
        ) {
            showForumRules()
        }
        var catName = defaultPrefs!!.getString("catName", "0")

        // Created before the adapter, which receives this list instance.
        forumItems = ArrayList()

        var name = ""

        // Keeps the first space-separated word when there is more than one, e.g. "first last"
        // gives "first"; a name with a leading space splits into an empty first word, so name
        // becomes empty.
        if (userCacheManager!!.getUserData() != null) {
            if (!TextUtils.isEmpty(userCacheManager!!.getUserData()!!.name)) {
                if (userCacheManager!!.getUserData()!!.name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.size > 1) {
                    name = userCacheManager!!.getUserData()!!.name.split(" ".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                } else {
                    name = userCacheManager!!.getUserData()!!.name
                }
            }
        }

        val layoutManager = LinearLayoutManager(requireContext())

        with(binding.recyclerView) {
            this.layoutManager = layoutManager
            itemAnimator = DefaultItemAnimator()
        }
        adapter = GroupChatHistoryAdapter(requireContext(), forumItems, binding.recyclerView, receiverId,groupId,groupTitle,groupImage, groupSlug)
        // This animator, with 200 ms add and remove durations, is the one left on the
        // RecyclerView.
        val animator = DefaultItemAnimator()
        animator.addDuration = 200
        animator.removeDuration = 200
        binding.recyclerView.itemAnimator = animator

        binding.recyclerView.adapter = adapter

        // Only the first page is requested here; later pages come through the adapter's
        // loadMoreListener, which is set once a first page with posts arrives.
        loadHistory(currentPage)
    }

    /**
     * On a question_deleted broadcast, empties the list and starts again from page 1; loadHistory
     * then clears it once more and shows the loading placeholder.
     */
    var questionDeletedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            forumItems?.clear()
            adapter!!.notifyDataSetChanged()

            analytics!!.logEvent("Study_Group_1_Call", null)
            currentPage = 1
            loadHistory(currentPage)
        }
    }
    var infinityPurchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            contentPurchased = true

        }
    }

    /**
     * For page 1, clears the list and shows the placeholder with a quote and a spinning wheel.
     * Every page sends token, apiKey, RecieverId, pageNumber and sourceUrl as one map. In the
     * callback, whether the page is rebuilt or appended depends on forumItems being empty, not on
     * pageNumber.
     */
    fun loadHistory(pageNumber: Int) {
        if (pageNumber == 1) {
            forumItems!!.clear()
            binding()!!.placeholderLayout.rlPlaceholder.visibility = View.VISIBLE
            binding()!!.placeholderLayout.tvPlaceholder.text = CommonUtil.getNextQuote(requireContext())
            (binding()!!.placeholderLayout.progressWheel as ProgressWheel).spin()
            (binding()!!.placeholderLayout.progressWheel as ProgressWheel).visibility = View.VISIBLE
            binding()!!.placeholderLayout.llNoInternet.visibility = View.GONE

            analytics!!.logEvent("Study_Group_1_Call", null)
        }
        val params = CommonParams.Builder()
        params.add(userCacheManager!!.getToken(), "token")
        params.add("YOUR_API_KEY", "apiKey")
        params.add(receiverId, "RecieverId")
        params.add(pageNumber, "pageNumber")
        params.add(sourceUrl, "sourceUrl")
        val commonParams = CommonParams(params)
        val requestBody = commonParams.map
        val call = RestClient.getApiInterface().getForumHistory(requestBody)
        call.enqueue(object :
            ResponseResolver<ForumHistoryResponse?>(requireActivity(), "Forum_History", commonParams.toString()) {
            override fun success(forumHistoryResponse: ForumHistoryResponse?) {
                (binding()!!.placeholderLayout.progressWheel as ProgressWheel).stopSpinning()
                (binding()!!.placeholderLayout.progressWheel as ProgressWheel).visibility = View.GONE
                // A status of "1" is handled as a message-only reply: its text goes into the
                // placeholder and posts is not read.
                if (!TextUtils.isEmpty(forumHistoryResponse!!.status) && forumHistoryResponse.status == "1") {
                    binding()!!.placeholderLayout.rlPlaceholder.visibility = View.VISIBLE
                    binding()!!.placeholderLayout.tvPlaceholder.text = forumHistoryResponse.message
                } else if (forumHistoryResponse.posts!!.size != 0) {
                    if (forumItems!!.size == 0) {
                        val gson = Gson()
                        val defaultObj = gson.toJson(ArrayList<ForumPost>())
                        // A missing key yields the JSON of an empty list, which then matches
                        // defaultObj and adds no row.
                        val strMedResult = defaultPrefs!!.getString("recommended_tests", defaultObj)
                        // Only stored recommendations that are not the empty list add an extra item
                        if (!TextUtils.isEmpty(strMedResult) && !strMedResult!!.contains(defaultObj,
                                ignoreCase = true)
                        ) {
                            val v = ForumPost()
                            v.id = "-1"
                            v.viewType = 4

                            // With more than five posts the viewType 4 row goes at index 4 and
                            // copies that post's createdAt, e.g. 10 posts become 11 with the row
                            // fifth; with one to five posts it is appended after the last post.
                            if (forumHistoryResponse.posts!!.size > 5) {
                                v.createdAt = forumHistoryResponse.posts[4].createdAt
                                forumHistoryResponse.posts.add(4, v)
                            } else if (forumHistoryResponse.posts.size > 0) {
                                v.createdAt = forumHistoryResponse.posts[forumHistoryResponse.posts.size - 1].createdAt
                                forumHistoryResponse.posts.add(v)
                            }
                        }

                        forumItems!!.addAll(forumHistoryResponse.posts)
                        // Reversing after that insert moves the row: in the 11-item example, index
                        // 4 becomes index 6.
                        Collections.reverse(forumItems)

                        if (!hasSixthAd && !contentPurchased) {
                            val v = ForumPost()
                            v.id = "-1"
                            v.viewType = 5

                            // Indices now refer to the reversed list: with 11 items this row goes
                            // at index 6 and the earlier row shifts to 7, giving 12. The else
                            // branch tests the response size and appends at the end.
                            if (forumItems!!.size > 7) {
                                v.createdAt = forumItems!![6].createdAt
                                forumItems!!.add(6, v)
                            } else if (forumHistoryResponse.posts.size > 0) {
                                v.createdAt =
                                    forumItems!![forumItems!!.size - 1].createdAt
                                forumItems!!.add(v)
                            }
                            hasSixthAd = true
                        }


                        if (!hasFourthAd && !contentPurchased) {
                            val v = ForumPost()
                            v.id = "-1"
                            v.viewType = 7


                            // Continuing the example, 12 is above 4, so this row lands at index 4,
                            // giving 13 items.
                            if (forumItems!!.size > 4) {
                                v.createdAt = forumItems!![4].createdAt
                                forumItems!!.add(4, v)
                            } else if (forumHistoryResponse.posts.size > 0) {
                                v.createdAt =
                                    forumItems!![forumItems!!.size - 1].createdAt
                                forumItems!!.add(v)
                            }
                            hasFourthAd = true
                        }


                        // No flag guards this row, so every first-page build adds it and logs
                        // Study_Group_invite_ad_view.
                        val inviteFriends = ForumPost()
                        inviteFriends.id = "-2"
                        inviteFriends.viewType = 6
                        analytics!!.logEvent("Study_Group_invite_ad_view", null)

                        // The test is size above 4, but the index used is 3: with 13 items the row
                        // goes at 3, giving 14, and takes the createdAt of the item it displaces.
                        if (forumItems!!.size > 4) {
                            inviteFriends.createdAt = forumItems!![3].createdAt
                            forumItems!!.add(3, inviteFriends)
                        } else if (forumHistoryResponse.posts.size > 0) {
                            inviteFriends.createdAt =
                                forumItems!![forumItems!!.size - 1].createdAt
                            forumItems!!.add(inviteFriends)
                        }

                        adapter!!.notifyDataSetChanged()
                        // Assigned only here; the pre-increment means the first load-more call
                        // requests page 2.
                        adapter!!.loadMoreListener = object : ItemClickCallback {
                            override fun onLoadMore() {
                                loadHistory(++currentPage)
                            }
                        }

                        // Scrolls to the end of the list, where the reversal put the response's
                        // first post unless a short page had rows appended after it.
                        binding()!!.recyclerView.layoutManager?.scrollToPosition(
                            adapter!!.itemCount
                        )

                        binding()!!.placeholderLayout.rlPlaceholder.visibility = View.GONE
                    } else {
                        // A null last entry, if present, is removed before the new page is added.
                        if (forumItems!![forumItems!!.size - 1] == null) {
                            forumItems!!.removeAt(forumItems!!.size - 1)
                            adapter!!.notifyItemRemoved(forumItems!!.size - 1)
                            adapter!!.notifyItemRangeChanged(
                                forumItems!!.size - 1,
                                forumItems!!.size
                            )
                        }
                        // Later pages are appended in response order, with no reversal and no
                        // extra rows.
                        forumItems!!.addAll(forumHistoryResponse.posts)
                        adapter!!.notifyDataSetChanged()
                    }
                    // Cleared after any non-empty, non-message reply; an empty page or a failure
                    // does not clear it here.
                    adapter!!.loadingMore = false

                } else if (forumHistoryResponse.posts!!.size == 0) {
                    // An empty page shows the nothing-here text only when nothing is listed;
                    // otherwise the list is left as it is.
                    if (forumItems!!.size == 0) {
                        binding()!!.placeholderLayout.rlPlaceholder.visibility = View.VISIBLE
                        binding()!!.placeholderLayout.tvPlaceholder.text = getString(R.string.nothing_here_yet)
                    }

                }
            }

            // Stops the wheel and shows the placeholder; a no-internet error reveals the retry
            // area, whose tap goes to EmoneyClickListener, and any other error shows its message
            // text.
            override fun failure(error: APIError) {
                (binding()!!.placeholderLayout.progressWheel as ProgressWheel).stopSpinning()
                binding()!!.placeholderLayout.progressWheel.visibility = View.GONE

                binding()!!.placeholderLayout.rlPlaceholder.visibility = View.VISIBLE
                if (error.isNoInternet()) {
                    binding()!!.placeholderLayout.llNoInternet.visibility = View.VISIBLE
                    binding()!!.placeholderLayout.tvTryAgain.setOnClickListener(EmoneyClickListener(this@RecentDiscussionFragment, 7))
                } else {
                    binding()!!.placeholderLayout.tvPlaceholder.text = error.getErrorMessage()
                    binding()!!.placeholderLayout.llNoInternet.visibility = View.GONE
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the two unregister calls in onDestroy.
        LocalBroadcastManager.getInstance(
            requireContext()
        ).registerReceiver(questionDeletedReceiver, IntentFilter("question_deleted"))

        LocalBroadcastManager.getInstance(
            requireContext()
        ).registerReceiver(infinityPurchaseReceiver, IntentFilter("content_purchased"))
    }

    override fun getLayoutMode(): Int {
        return 1
    }

    override fun onDestroy() {
        // Dismissed before teardown so the dialog is not left showing after the fragment is
        // destroyed.
        forumRulesDialog?.dismiss()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(questionDeletedReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(infinityPurchaseReceiver)
        super.onDestroy()
    }

    /**
     * Builds the dialog from the HTML in R.string.forum_rules and keeps it in forumRulesDialog so
     * onDestroy can dismiss it.
     */
    fun showForumRules() {
        val builder = AlertDialog.Builder(
            requireContext()
        )

        builder.setMessage(CommonUtil.toSpannedHtml(getString(R.string.forum_rules)))

        builder.setPositiveButton(R.string.okay_got_it,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })

        forumRulesDialog = builder.create()
        forumRulesDialog!!.show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBackButton -> {

            }

            R.id.tvSearchPrompt -> throw NullPointerException()

            R.id.trans_overlay -> throw NullPointerException()

            R.id.ivMore -> {
                // The menu is anchored to the fragment's root view; its listener returns true for
                // every item, consuming the click with no further action.
                val popup = PopupMenu(requireContext(), requireView())
                popup.menuInflater.inflate(R.menu.menu_group_chat, popup.menu)

                popup.setOnMenuItemClickListener { menuItem: MenuItem ->

                    true
                }

                popup.show()
            }
        }
    }

    /**
     * Gives BaseFragment2 the fragment-scoped GroupChatViewModel.
     */
    override fun createViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recent_discussion
    }
}
