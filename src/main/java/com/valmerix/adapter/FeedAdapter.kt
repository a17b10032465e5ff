/*
 * Binds a RecyclerView feed whose rows are picked by each FeedItem's type: 1006 becomes a banner
 * row, 59 becomes a groups row, and any other type becomes a question row. onCreateViewHolder
 * inflates one layout per view type, and onBindViewHolder fills it from feedItems, from shared
 * preferences, or from the adapter's own chatGroups list. GroupListResolver and ClassListResolver
 * fill chatGroups and recommendedTests when their calls succeed. Those lists are shown through
 * RowsAdapter instances whose displayCount keeps the visible rows at three until the view-all
 * button expands them. The resolvers and their click listeners reach back into the adapter and the
 * holder they were built with, so all of them share the same lists, row adapters and views.
 */
package com.valmerix.adapter

import com.valmerix.humanities.R
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.valmerix.databinding.LayoutFeedGroupsBinding
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.ChatGroup
import com.valmerix.datamodels.ClassGroup
import com.valmerix.datamodels.FeedItem
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.valmerix.util.DimensionUtil

import app.common.shared.misc.helpers.ContentShareHelper

/**
 * The question feed of the discuss tabs: questions (with their answer, if any), the sale banner
 * (type 1006) and the groups row (type 59). source names the list for analytics.
 */
class FeedAdapter(
    val activity: Activity,
    val feedItems: ArrayList<FeedItem>?,
    val source: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Logs click events. Each resolver's view-all listener also reaches it through the adapter
     * reference.
     */
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    /**
     * Backing list handed to chatGroupAdapter below. GroupListResolver clears and refills it in
     * place, so the row adapter keeps seeing the same list object.
     */
    val chatGroups = ArrayList<ChatGroup>()
    val recommendedTests = ArrayList<ClassGroup>()
    /**
     * Each RowsAdapter wraps the list above it and takes a label lambda that gives the text of one
     * row.
     */
    val chatGroupAdapter = RowsAdapter<ChatGroup>(activity, chatGroups) { it.getTitle() }
    val recommendedTestsAdapter = RowsAdapter<ClassGroup>(activity, recommendedTests) { it.getName() }

    /**
     * getItemCount returns 0 for a null list, so RecyclerView asks for no position then, and the
     * !! here only meets a non-null list.
     */
    override fun getItemViewType(position: Int): Int = when (feedItems!![position].getType()) {
        1006 -> TYPE_BANNER
        59 -> TYPE_GROUPS
        else -> TYPE_QUESTION
    }

    override fun getItemCount(): Int = feedItems?.size ?: 0

    /**
     * The viewType comes from getItemViewType. None of these branches creates a
     * MyClassesViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BANNER -> BannerViewHolder(inflater.inflate(R.layout.item_view_feed_banner, parent, false))
            TYPE_GROUPS -> RecommendedViewHolder(LayoutFeedGroupsBinding.inflate(inflater, parent, false))
            else -> QuestionViewHolder(inflater.inflate(R.layout.item_feed_question, parent, false))
        }
    }

    /**
     * Runs for new and recycled holders alike, so every branch sets each view state both ways
     * rather than relying on layout defaults.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = feedItems!![position]
        when (holder) {
            is QuestionViewHolder -> {
                holder.nameAndDate.text = CommonUtil.truncateWithEllipsis(activity, item.getUserNames())
                holder.question.text = CommonUtil.toSpannedHtml(item.getQuestion())
                // TextUtils.isEmpty treats null as empty, so a question with a null or empty
                // answer collapses the answer view entirely.
                if (TextUtils.isEmpty(item.getAnswer())) {
                    holder.answer.visibility = View.GONE
                } else {
                    holder.answer.visibility = View.VISIBLE
                    holder.answer.text = CommonUtil.toSpannedHtml(item.getAnswer())
                }
                // Listeners are set again on every bind and capture this item, so a recycled
                // holder opens the question now shown in it. With source "X", the event is named
                // "Discuss_X_question_click".
                holder.itemView.setOnClickListener {
                    analytics.logEvent("Discuss_" + source + "_question_click", null)
                    ContentShareHelper.openQuestion(activity, item.getQuestionId(), false)
                }
                // Opens the same question id as a tap on the row, differing only in the boolean
                // passed.
                holder.answerButton.setOnClickListener {
                    ContentShareHelper.openQuestion(activity, item.getQuestionId(), true)
                }
            }
            is BannerViewHolder -> {
                // The banner JSON is read from default shared preferences on every bind. A missing
                // or empty "banner_data" value gives null, and the row is hidden.
                val json = PreferenceManager.getDefaultSharedPreferences(activity).getString("banner_data", "")
                val banner = if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, BannerData::class.java)
                // A banner whose image URL is null or empty also hides the row, so Picasso is only
                // asked to load a non-empty URL.
                if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
                    holder.itemView.visibility = View.VISIBLE
                    Picasso.get().load(banner.getImageUrl()).into(holder.bannerImage)
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }
            is RecommendedViewHolder -> {
                // The list stays hidden while chatGroups is empty. The shared adapter is attached
                // either way, so a later fill only needs the list shown again.
                holder.binding.listView.visibility = if (chatGroups.isEmpty()) View.GONE else View.VISIBLE
                holder.binding.listView.adapter = chatGroupAdapter
            }
        }
    }

    /**
     * Views are looked up once per holder. The !! fails at creation if the inflated layout lacks
     * one of these ids.
     */
    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameAndDate: TextView = view.findViewById<TextView>(R.id.tvNameAndDate)!!
        val question: TextView = view.findViewById<TextView>(R.id.tvQuestion)!!
        val answer: TextView = view.findViewById<TextView>(R.id.tvAnswer)!!
        val answerButton: TextView = view.findViewById<TextView>(R.id.tvAnswerButton)!!
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerImage: ImageView = view.findViewById<ImageView>(R.id.ivBannerAd)!!
    }

    /** The groups row: the user's study groups. */
    class RecommendedViewHolder(val binding: LayoutFeedGroupsBinding) : RecyclerView.ViewHolder(binding.root)

    /** The classes row: the user's classes. */
    class MyClassesViewHolder(val binding: LayoutFeedGroupsBinding) : RecyclerView.ViewHolder(binding.root)

    /** One text row per item; displayCount limits how many are shown. */
    class RowsAdapter<T>(activity: Activity, private val items: List<T>, private val label: (T) -> String?) :
        ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items) {
        /**
         * Starts at 0, so the list shows no rows until a resolver sets a count.
         */
        var displayCount = 0

        /**
         * Shows the smaller of the two: displayCount 3 with 5 items gives 3 rows, and displayCount
         * 5 with 2 items gives 2.
         */
        override fun getCount(): Int = minOf(displayCount, items.size)

        /**
         * super.getView supplies the simple_list_item_1 TextView, and its text is then replaced by
         * the label for the item at this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            (view as TextView).text = label(items[position])
            return view
        }
    }

    /**
     * View-type ids returned by getItemViewType. They are separate from the raw FeedItem type
     * codes 1006 and 59.
     */
    companion object {
        const val TYPE_QUESTION = 0
        const val TYPE_BANNER = 1
        const val TYPE_GROUPS = 2
    }

    /**
     * Handles the "Chat_GroupList" response. The holder is cast to RecommendedViewHolder in every
     * branch, so it must be one. adapter is nullable, but success dereferences it with !!.
     */
    class GroupListResolver(
        private val adapter: FeedAdapter?,
        responseKey: Activity?,
        subjectAccessToken: String?,
        private val holder: RecyclerView.ViewHolder
    ) :
        ResponseResolver<ArrayList<ChatGroup>>(responseKey, "Chat_GroupList", subjectAccessToken) {
        /**
         * On failure both the list and its view-all button are hidden.
         */
        override fun onError(e: APIError?) {
            (holder as RecommendedViewHolder).binding.listView.visibility = View.GONE
            (holder as RecommendedViewHolder).binding.viewAllButton.visibility = View.GONE
        }

        /**
         * A non-empty response replaces chatGroups. An empty one clears it and hides the list and
         * button.
         */
        override fun success(groups: ArrayList<ChatGroup>) {
            if (groups.size != 0) {
                adapter!!.chatGroups.clear()
                adapter.chatGroups.addAll(groups)
                var title = ""
                var subtitle = ""
                var id = ""
                var course: String? = ""
                // Every feed item is scanned, and the last one of type 59 wins. If positions 2 and
                // 7 both have type 59, the values come from position 7. With none, the fields stay
                // empty strings.
                val feedItems = adapter.feedItems
                if (feedItems != null && feedItems.isNotEmpty()) {
                    for (i in feedItems.indices) {
                        if (feedItems[i].getType() == 59) {
                            title = feedItems[i].getTitle()
                            subtitle = feedItems[i].getSubtitle()
                            id = feedItems[i].getId()
                            course = feedItems[i].getCourse()
                        }
                    }
                }
                // The first group's title, id, subtitle and course are overwritten with the values
                // from the feed's groups row.
                if (adapter.chatGroups.isNotEmpty()) {
                    adapter.chatGroups[0].setTitle(title)
                    adapter.chatGroups[0].setId(id)
                    adapter.chatGroups[0].setSubtitle(subtitle)
                    adapter.chatGroups[0].setCourse(course)
                }
                (holder as RecommendedViewHolder).binding.listView.visibility = View.VISIBLE
                // With 2 groups, displayCount is 2 and the button is hidden. With 5, three rows
                // show and the button reads view_all and gets a toggle listener holding all 5.
                if (groups.size <= 3) {
                    adapter.chatGroupAdapter.displayCount = groups.size
                    (holder as RecommendedViewHolder).binding.viewAllButton.visibility = View.GONE
                } else {
                    adapter.chatGroupAdapter.displayCount = 3
                    (holder as RecommendedViewHolder).binding.viewAllButton.visibility = View.VISIBLE
                    ((holder as RecommendedViewHolder).binding.viewAllButton as TextView).setText(R.string.view_all)
                    (holder as RecommendedViewHolder).binding.viewAllButton.setOnClickListener(
                        GroupViewAllListener(
                            this, groups
                        )
                    )
                }
                ((holder as RecommendedViewHolder).binding.listView as ListView).setAdapter(adapter.chatGroupAdapter)
                // Sizing runs after the adapter and displayCount are set. Each view-all listener
                // calls it again after changing displayCount.
                DimensionUtil.setListViewHeight((holder as RecommendedViewHolder).binding.listView as ListView)
            } else {
                adapter!!.chatGroups.clear()
                (holder as RecommendedViewHolder).binding.listView.visibility = View.GONE
                (holder as RecommendedViewHolder).binding.viewAllButton.visibility = View.GONE
            }
        }

        /**
         * The button's text doubles as the state. view_all means collapsed, and any other text
         * means expanded.
         */
        class GroupViewAllListener(
            private val resolver: GroupListResolver?,
            private val groups: ArrayList<ChatGroup>?
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Collapsed: shows every group, for example 5, and switches the text to view_less.
                // Otherwise it returns to three rows and view_all.
                if (((resolver!!.holder as RecommendedViewHolder).binding.viewAllButton as TextView).getText()
                        .toString() == resolver.adapter!!.activity.getString(R.string.view_all)
                ) {
                    ((resolver.holder as RecommendedViewHolder).binding.viewAllButton as TextView).setText(R.string.view_less)
                    resolver.adapter.chatGroupAdapter.displayCount = groups!!.size
                    // Makes the ListView re-read getCount, which depends on displayCount.
                    resolver.adapter.chatGroupAdapter.notifyDataSetChanged()
                    DimensionUtil.setListViewHeight((resolver.holder as RecommendedViewHolder).binding.listView as ListView)
                } else {
                    ((resolver.holder as RecommendedViewHolder).binding.viewAllButton as TextView).setText(R.string.view_all)
                    resolver.adapter.chatGroupAdapter.displayCount = 3
                    resolver.adapter.chatGroupAdapter.notifyDataSetChanged()
                    DimensionUtil.setListViewHeight((resolver.holder as RecommendedViewHolder).binding.listView as ListView)
                }
            }
        }
    }

    /**
     * Handles the "Class_GetAllMyClasses" response. The holder is cast to MyClassesViewHolder, so
     * it must be one, and the shared list is recommendedTests.
     */
    class ClassListResolver     (
        private val adapter: FeedAdapter, responseKey: Activity?, subjectAccessToken: String?,
        private val holder: RecyclerView.ViewHolder
    ) :
        ResponseResolver<ArrayList<ClassGroup>>(
            responseKey,
            "Class_GetAllMyClasses",
            subjectAccessToken
        ) {
        override fun onError(e: APIError?) {
            (holder as MyClassesViewHolder).binding.listView.visibility = View.GONE
            (holder as MyClassesViewHolder).binding.viewAllButton.visibility = View.GONE
        }

        /**
         * A non-empty response shows contentView and hides emptyView. An empty one does the
         * reverse and clears the list.
         */
        override fun success(classGroups: ArrayList<ClassGroup>) {
            if (classGroups.size != 0) {
                (holder as MyClassesViewHolder).binding.contentView.visibility = View.VISIBLE
                holder.binding.emptyView.visibility = View.GONE
                adapter.recommendedTests.clear()
                // A default ClassGroup is appended to the response before the size checks, so it
                // counts toward them. With 3 classes there are 4 items, so 3 show and the button
                // appears. With 2 classes, all 3 items show.
                val group = ClassGroup()
                group.setDefaults()
                classGroups.add(group)
                adapter.recommendedTests.addAll(classGroups)
                holder.binding.listView.visibility = View.VISIBLE
                if (classGroups.size <= 3) {
                    adapter.recommendedTestsAdapter.displayCount = classGroups.size
                    holder.binding.viewAllButton.visibility = View.GONE
                } else {
                    // More than three entries, the added default one included, start collapsed at
                    // three rows with a view_all button.
                    adapter.recommendedTestsAdapter.displayCount = 3
                    holder.binding.viewAllButton.visibility = View.VISIBLE
                    holder.binding.viewAllButton.setText(R.string.view_all)
                    holder.binding.viewAllButton.setOnClickListener(
                        ClassViewAllListener(this, classGroups)
                    )
                }
                holder.binding.listView.setAdapter(adapter.recommendedTestsAdapter)
                DimensionUtil.setListViewHeight(holder.binding.listView)
            } else {
                (holder as MyClassesViewHolder).binding.contentView.visibility = View.GONE
                (holder as MyClassesViewHolder).binding.emptyView.visibility = View.VISIBLE
                // Emptying the shared list also empties what recommendedTestsAdapter can show.
                adapter.recommendedTests.clear()
                holder.binding.listView.visibility = View.GONE
                holder.binding.viewAllButton.visibility = View.GONE
            }
        }

        /**
         * Logs "Discuss_Groups_view_all" on every click, then toggles on the button text.
         */
        class ClassViewAllListener(
            private val resolver: ClassListResolver?, private val classGroups: ArrayList<ClassGroup>
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                resolver!!.adapter.analytics.logEvent(
                    "Discuss_Groups_view_all",
                    null
                )
                // Expanding hides the button instead of changing its text. The collapse branch
                // therefore only runs when the text differs from view_all.
                if ((resolver.holder as MyClassesViewHolder).binding.viewAllButton.getText()
                        .toString() == resolver.adapter.activity.getString(R.string.view_all)
                ) {
                    (resolver.holder as MyClassesViewHolder).binding.viewAllButton.setVisibility(
                        View.GONE
                    )
                    // The size includes the default entry added in success.
                    resolver.adapter.recommendedTestsAdapter.displayCount = classGroups.size
                    resolver.adapter.recommendedTestsAdapter.notifyDataSetChanged()
                    DimensionUtil.setListViewHeight((resolver.holder as MyClassesViewHolder).binding.listView)
                } else {
                    (resolver.holder as MyClassesViewHolder).binding.viewAllButton.setText(R.string.view_all)
                    resolver.adapter.recommendedTestsAdapter.displayCount = 3
                    resolver.adapter.recommendedTestsAdapter.notifyDataSetChanged()
                    DimensionUtil.setListViewHeight((resolver.holder as MyClassesViewHolder).binding.listView)
                }
            }
        }
    }

}
