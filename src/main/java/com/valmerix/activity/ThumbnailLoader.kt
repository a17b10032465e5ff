/*
 * Builds a thumbnail image address from the video id that CommonUtil extracts from the content
 * URL, then hands it to Picasso for the activity's thumbnail view. Invoke asks create for a fresh
 * instance holding the same activity and content, then runs invokeSuspend at once with a Unit
 * result. The body never suspends, so one call finishes it and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.valmerix.activity

import com.valmerix.humanities.R
import android.util.Log
import com.valmerix.datamodels.ContentDetail
import com.valmerix.util.CommonUtil
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads the YouTube thumbnail of the content into the activity's preview image. */
@DebugMetadata(
    sourceFile = "ContentDisplayActivity.kt",
    lineNumbers = [],
    methodName = "invokeSuspend",
    className = "com.valmerix.activity.ContentDisplayActivity\$onCreate\$5\$1"
)
internal class ThumbnailLoader(
    @JvmField val activity: ContentDisplayActivity,
    @JvmField val contentDetail: ContentDetail,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val videoUrl = contentDetail.getUrl()
        val imLinkStr: String = "https://img.youtube.com/vi/${CommonUtil.extractYoutubeVideoId(videoUrl)}/0.jpg"
        Log.e("eeee", "___ #####___$imLinkStr")
        val ufRequestCreator: RequestCreator = Picasso.get().load(imLinkStr)
        // The black colour stays visible until the image arrives, and noFade shows the image
        // without Picasso's fade-in.
        ufRequestCreator.placeholder(R.color.pure_black_only)
        ufRequestCreator.noFade()
        // Picasso fetches in the background and must be called on the main thread; because the
        // callback is null, success or failure is not reported.
        ufRequestCreator.into(activity.binding.ivThumbnail, null)
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as ThumbnailLoader).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument, which is the coroutine scope, is ignored; only the completion is
        // passed on.
        return ThumbnailLoader(activity, contentDetail, completion) as Continuation<Unit>
    }
}
