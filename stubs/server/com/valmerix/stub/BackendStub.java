// Stand-in for the app's backend (PROJECT.md decision 8): not the real server. A local HTTP server on
// 127.0.0.1:8089 (R.string.base_url) that answers the app's endpoints from stubs/server-data/backend-seed.json
// and keeps what the app sends in memory for the run. Test and start class path only.
package com.valmerix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The routes, one per string: "Path kind collection tokens...". Kinds: login, otp (no token needed),
 * out, list, item, count, last, put (update the matches, else add one), del, flip, no (payments:
 * always refused), file (a small download), and the kinds of one method each (enrol, leave, post, coupon,
 * plan, link, level, upload, image; a path ending in "/" takes the paths under it). Tokens: "f" or
 * "Form:item" match an item field against a
 * form field (any case; empty or "0" = no filter); "item=v" a fixed value; "item?Form" the item field holds the form's
 * text; "open" no token needed; "@w" wraps the reply in {w: ...} ("^k=v" adds a field to it);
 * "&coll>w" adds the matching items of coll as w; "+coll" starts a new item from the matching one
 * of coll; "item>=Form" / "item<=Form" keep items whose field is at least / at most the form's text
 * (an empty form field keeps all); "Form>item" writes a form field (then only the listed ones), "%Form>item" adds a number,
 * "~item" flips a boolean; "!json" is the reply of a write ("!*": the written item); "Form>a-b" writes a
 * form's "x-y" as a=x, b=y; "|Words_of_it" answers {status 400, message} when nothing matches. A login or
 * otp route's bare tokens name secrets of "account" that a form field must hold.
 */
public final class BackendStub extends Dispatcher {
    static final String[] ROUTES = {
        // sign-in and the user
        "SignIn login user password", "SocialLogin login user", "LoginWithPhone_OTP login user otp",
        "GenerateOTP_Login otp -", "ValidateOTP otp - otp", "SignOut out -", "GetUserInfo item user",
        "UserDeviceDetailsByAndroidId item user",
        "UpdateUserProfile put user ProfileName>name AboutMe>aboutMe Insitution>institution Designation>designation"
                + " City>city ContactNumber>countryCode-phoneNumber emailId>email !*",
        "UploadProfileImage upload user", "images/ image - open",
        "ChangePassword put account oldPassword:password newPassword>password !\"Changed\"",
        "FollowUnFollow flip people PeopleUserId:userId ~isFollowing !\"done\"",
        "GetOtherProfileBasicCounts item people userId", "GetOtherUserInfo item people userId",
        "BlockUser put blocks", "GetBlockUser list blocks @data", "Search_People list people",
        "TopEducators list people", "GetListOfFriendsForChallenge list people", "StreakLeaderBoard list people",
        "UserLevelDetails level levels", "UserLevelDetails_V2 item -",
        // categories, courses and their content
        "ExploreScreenCategories list categories @categories", "GetCategoriesCoursesList list courses catId",
        "GetCategoriesCoursesList_Pagination list courses catId @courses",
        "GetCatCoursesForUser list courses catId @courses", "Course_Enrolled list courses isEnrolled=true @purchasedCourses &categoriesOfInterest>userCategoriesOfInterest",
        "GetCategoriesDivided list categoryGroups", "GetCourseSubCategories list subCategories catId",
        "TopClasses list courses", "Search_Course_MainSearch list courses",
        "CourseListWithBundleId list courses @courses", "coursesListForStatsFilter list statsCourses @coursesList",
        "Enroll_CategoryCourses enrol courses catId", "Class_JoinClass enrol classes inviteToken |This_invite_link_is_not_valid",
        "LeaveCategory leave categoriesOfInterest catId",
        "Course_AllDetails item courses courseId @courseDetails &contents>courseContentList &tests>courseContentList"
                + " &chapters>courses",
        "Course_AllDetails_Logout item courses courseId open @courseDetails &contents>courseContentList"
                + " &tests>courseContentList",
        "Testing_UnreadContentWithCourseId list courseChapters courseId type=c @chapterList",
        "Testing_UnreadVideoWithCourseId list courseChapters courseId type=v @chapterList",
        "Testing_UnAttemptedTestWithCourseIdWithObject list tests courseId @tests",
        "GetCourseNextContent list contents courseId", "ContentPage item contents conId:contentId",
        "GetContentPage item contents conId:contentId", "GetContentPage_old item contents conId:contentId",
        "GetContentExtraDetail item contents conId:contentId", "GetRecommendedContent list contents",
        "GetRecentContent list contents", "RecentlyViewedContent list contents",
        "ProfileRecentlyViewedContent list contents", "TrendingContent list contents",
        "CoursesWithTests list courses", "Search_Content list contents", "Search_Content_QuestionPage list contents",
        "Search_Content_AutoComplete list contents title?query", "Search_SubCourse_And_Content list searchResults title?SearchString",
        "Search_Test list tests", "Search_SubCourse list -", "GetSubCourseListWithCourseId list chapters courseId",
        "AddToUsersSavedList put saved ContentId:contentId +contents Type>saveListType",
        "RemoveFromUsersSavedList del saved ContentId:contentId", "GetUsersSavedList list saved",
        "UpdateStudyRating put contents fileGuid rating>rated !1",
        "Content_SaveTimeSpent put contents conId:contentId %milliSeconds>timeSpent",
        "SaveTimeSpent put contents conId:contentId %milliSeconds>timeSpent",
        "GetAppContentHighlightData_Content list highlights contentId @highlights",
        // the files of the documents (what the document viewer downloads)
        "files/ashoka-edicts.pdf item docfiles open", "files/harappan-script.pdf item docfiles open",
        "SaveAppContentHighlightData put highlights",
        // tests and attempts
        "Test_GetAllQuestionsList list questions testId @questions &tests>test", "TestAttempted put attempts testId +tests",
        "Test_AllResult list attempts", "GetCommonTests list tests", "Testing_GetMyAllQuizResult list attempts",
        "ResetUserTestWithOutSaving del attempts testId", "Test_Result result results quizId", "Test_TopScorers list people",
        // questions and discussion
        "GetForumQuestionWithCourseIds list posts courseId @discussions &tests>tests ^isTestAttempted=true", "ForumListWithCourseId list posts courseId",
        "SimilarQuestions list posts question?SearchString",
        "Forum_DiscussContent post posts",
        "Forum_History list posts RecieverId:classId pageNumber:page @posts ^status=0",
        "Get_Recent_UnAnsweredQuestionsListWith_CatId list posts catId",
        "Get_TopAnswersListWith_CatId_page list posts catId @data",
        "Get_TopAnswersListWith_CatSpecific_page list posts catId @data", "Forum_SaveDemand put demands",
        "Forum_DeletePost del posts PostId:postId", "Forum_EditDetails put posts PostId:postId Content>content !*",
        "Forum_Details list posts ForumId:questionId",
        "Forum_Upvote put posts PostId:postId %upvote>upvoteCount isUpvoted>isUpvoted",
        "Feed_Upvote put questionFeed FeedId:feedId %upvote>upvoteCount isUpvoted>isUpvoted",
        "SimilarQuestions_AutoComplete list posts question?SearchString",
        "Get_Recent_QuestionsListWith_CatId list questionFeed catId",
        "Get_DifficultQuestionsListWith_CatId list posts catId",
        // streaks and notifications
        "GetStreakUserData list streaks date>=startDate date<=endDate", "LastStreakdata last streaks", "DailyStreakData last streaks",
        "SaveStreakData put streaks date readtime>time streakcount>streakCount totaldays>totalLearningDays",
        "GetNotificationCount count notifications isRead=false", "GetOfflineNotifications item -",
        // things the app reports and nothing reads back
        "AddFeedback put feedback", "SaveUserRating put feedback", "SaveNotificationClick put events",
        "SaveSubscriptioPageEvent put events", "UpdateAndroidAdvertiserId put events",
        "ApplyForCourseCreation put events", "ChallengeFriend put events", "FacingProblemDuringPayment put events",
        "CancelledPaymentByUser put events", "ScheduleCall put events", "ScheduleCall_GetData item callData",
        // payments, coupons and plans: never paid
        "Subscription_PayTmSDK no -", "SubscriptionResponseFromPayTmSDK no -", "Subscription_RazorPay item razorpayOrder",
        "Subscription_RazorPay_Complete no -", "Subscription_PayPal no -", "Subscription_PayUBiz no -",
        "Subscription_PayUBiz_background no -", "PayUBizHashForPay no -", "GetPayUBiz_transactiondata no -",
        "GetTransactionDetailsAfterPayment no -", "pay no -", "ApplyCouponCode coupon subscription",
        "GetTransactionDetailForPhonePe no -", "UpdateTransactionDetailForPhonePe no -",
        "CreateDirectPaymentLink link paymentLinks", "FetchGiftCouponAfterPaymentSuccess no -",
        "ApplyUserSpecificCouponCode coupon subscription", "ApplyReferral coupon subscription", "ClaimForReferral no -",
        "GetMyPurchases list purchases @purchaseList",
        "GetSubscriptionDetails plan subscription", "GetSubscriptionDetails_old item -", "GetFaqsForBundleId item -",
        "viewmorepurchaseplans item -", "GetBundleFAQForUser item -", "getAvailableCouponsDetails list coupons",
        "GetUserSpecificCouponCode item -", "GetUserSpecificCouponInstallLink item -", "StudyPackages list -",
        // the app update a download screen fetches
        "app/humanities.apk file - open",
        "BundlesBoughtTogether item buyTogether",
        // reads with nothing in the seed (empty answers)
        "ExploreCourseSubCategories item -", "ExploreCourseSubCategories_Pagination item -",
        "User_WeakTopicAndTests_Pagination_v1 item weakTopics", "Test_GetAttemptedQuizListId item -",
        "get_location_from_IP item location", "ContentViewed list viewed @contentList", "ContentViewed_Pagination item -",
        "ContentRated item -", "GenerateCode item -", "CreateWebUrl item weburl", "CheckOneTimeAttempt item -",
        "Class_GetClassInfoByToken item classes inviteToken |This_invite_link_is_not_valid", "GetStreakUserData_LeaderboardWithBadges item learningStats",
        "getUserViewedDetails item study", "getUserViewedDetails_search item studySearch", "DynamicTest_Show item -",
        "related_ContentData_QuestionPage item -", "GetInternationalCountries list -",
        "GetCurrencyTypeAndSymbol item -", "GetConvertionAmount list -", "GetConvertionAmountv1 item currency",
        "Course_Chapters_Question_Easy_Medium_Hard item -", "Tests_Question_Easy_Medium_Hard item -",
        "Search_All_updated_v1 item -", "Search_All_updated_v2 item -", "GetAnalysis item -",
        "GetAnalysisNew item analysisNew", "GetBannerList list banners", "GetCommonCounts item -",
        "GetCommonCountsNew item -", "GetCourseCreatedByTeacher item -", "GetCourseStats item courseStats courseId",
        "GetCourseStatsByCategory item courseStats catId", "GetOtherUsersTopResults item profileResults userId",
        "GetQuestionTypeCount item -", "GetRecommendations item - &contents>contents &tests>tests",
        "GetStartedBlock item startedBlock", "GetTeacherUploadContent item -", "GetTestDiscussion item -",
        "GetUserAnalyticCount item analyticCount", "GetUserStaticContent item -", "GetUserTimeline item -",
        "UserDynamicTestCount item -", "GetSharedPreference last prefs", "SaveSharedPreference put prefs",
    };

    /** MockWebServer logs a line per request; held here so the level set in start() stays. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static BackendStub running;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String[]> routes = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** Pictures the app uploaded, by path; other picture paths answer the placeholder (a grey 1x1 PNG). */
    private final Map<String, Buffer> images = new HashMap<>();
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGO4DgAA6gDpLEnQjgAAAABJRU5ErkJggg==");
    private final JsonObject db;

    private BackendStub() {
        db = JsonParser.parseReader(new InputStreamReader(
                BackendStub.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String r : ROUTES) routes.put(r.split(" ")[0], r.split(" "));
    }

    /** Starts the stand-in on 127.0.0.1:8089 once; later calls return the running one. */
    public static synchronized BackendStub start() {
        if (running != null) return running;
        BackendStub s = new BackendStub();
        s.server.setDispatcher(s);
        SERVER_LOG.setLevel(Level.WARNING);
        try {
            s.server.start(InetAddress.getByName("127.0.0.1"), 8089);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start on 127.0.0.1:8089", e);
        }
        return running = s;
    }

    /** A collection of the seed as it stands now, as JSON (for tests: what the app has sent). */
    public synchronized String collection(String name) {
        return String.valueOf(db.get(name));
    }

    public static synchronized void stop() throws Exception {
        if (running != null) running.server.shutdown();
        running = null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        String[] r = routes.getOrDefault(path, routes.get(path.replaceFirst("/.*", "/")));
        if (r == null) {
            System.err.println("backend stand-in: no endpoint " + req.getMethod() + " /" + path);
            return error(404, "No endpoint " + path);
        }
        Buffer raw = req.getBody().clone();
        Map<String, String> form = form(req);
        synchronized (this) {
            boolean open = r[1].equals("login") || r[1].equals("otp") || List.of(r).contains("open");
            if (!open && !sessions.contains(form.get("token")))
                return error(401, "Your session has expired, please sign in again");
            try {
                if (r[1].equals("image")) return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                        .setBody(images.getOrDefault(path, new Buffer().write(PLACEHOLDER)).clone());
                return r[1].equals("upload") ? upload(raw, String.valueOf(req.getHeader("Content-Type"))) : handle(r, form);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return error(500, "Stand-in failed on " + path + ": " + e);
            }
        }
    }

    private MockResponse handle(String[] r, Map<String, String> form) {
        String kind = r[1], wrap = null, join = null, literal = null, flip = null, none = null;
        JsonElement coll = db.get(r[2]);
        Map<String, String> keys = new HashMap<>(), writes = new HashMap<>(), sums = new HashMap<>();
        Map<String, String> also = new HashMap<>(), fixed = new HashMap<>();
        for (int i = 3; i < r.length; i++) {
            String t = r[i];
            String[] p = t.substring(1).split(">");
            if (t.equals("open")) continue;
            if (t.startsWith("@")) wrap = t.substring(1);
            else if (t.startsWith("|")) none = t.substring(1).replace('_', ' ');
            else if (t.startsWith("^")) fixed.put(t.substring(1).split("=")[0], t.split("=")[1]);
            else if (t.startsWith("&")) also.put(p[0], p[1]);
            else if (t.startsWith("+")) join = t.substring(1);
            else if (t.startsWith("!")) literal = t.substring(1);
            else if (t.startsWith("~")) flip = t.substring(1);
            else if (t.startsWith("%")) sums.put(p[0], p[1]);
            else if (t.contains(">=") || t.contains("<=")) {
                String op = t.contains(">=") ? ">=" : "<=", v = field(form, t.split(op)[1]);
                if (v != null && !v.isEmpty()) keys.put(op + t.split(op)[0], v);
            }
            else if (t.contains(">")) writes.put(t.split(">")[0], t.split(">")[1]);
            else if (t.contains("=")) keys.put(t.split("=")[0], t.split("=")[1]);
            else if (t.contains("?")) {
                String v = field(form, t.split("\\?")[1]);
                if (v != null && !v.isEmpty()) keys.put("?" + t.split("\\?")[0], v.toLowerCase());
            }
            else if (kind.equals("login") || kind.equals("otp")) {
                if (!form.containsValue(db.getAsJsonObject("account").get(t).getAsString()))
                    return error(400, "Wrong " + t);
            } else {
                String[] k = t.split(":");
                String v = field(form, k[0]);
                if (v != null && !v.isEmpty() && !v.equals("0")) keys.put(k[k.length - 1], v);
            }
        }
        JsonObject user = db.getAsJsonObject("user");
        switch (kind) {
            case "login":
                if (!form.containsValue(user.get("email").getAsString())
                        && !form.containsValue(user.get("phoneNumber").getAsString()))
                    return error(400, "No account with these details");
                String token = UUID.randomUUID().toString();
                sessions.add(token);
                user.addProperty("token", token);
                return reply(200, user);
            case "otp":
                return reply(200, status(200, "OK"));
            case "out":
                sessions.remove(form.get("token"));
                return reply(200, status(200, "Signed out"));
            case "no":
                return error(400, "Payments are not available here");
            case "file":
                return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                        .setBody("stand-in update package");
            case "post": return reply(200, post(form));
            case "coupon": return reply(200, coupon(form));
            case "plan": return reply(200, price(field(form, "couponCode"), field(form, "currencyType")));
            case "level": return reply(200, level());
            case "link":
                JsonObject link = new JsonObject();
                link.addProperty("urlLink", "http://127.0.0.1:8089/pay/" + UUID.randomUUID());
                form.forEach((k, v) -> { if (!k.equals("token")) link.addProperty(k, v); });
                db.getAsJsonArray(r[2]).add(link);
                return reply(200, link);
        }
        List<JsonObject> hits = new ArrayList<>();
        if (coll != null && coll.isJsonArray())
            for (JsonElement e : coll.getAsJsonArray())
                if (matches(e.getAsJsonObject(), keys)) hits.add(e.getAsJsonObject());
        if (coll != null && coll.isJsonObject()) {
            if (!matches(coll.getAsJsonObject(), keys)) return error(400, "Wrong " + String.join(", ", keys.keySet()));
            hits.add(coll.getAsJsonObject());
        }
        if (hits.isEmpty() && none != null) return reply(200, status(400, none));
        JsonElement out;
        switch (kind) {
            case "list": out = new Gson().toJsonTree(hits); break;
            case "count": out = new JsonPrimitive(hits.size()); break;
            case "item": out = hits.isEmpty() ? new JsonObject() : hits.get(0); break;
            case "last": out = hits.isEmpty() ? new JsonObject() : hits.get(hits.size() - 1); break;
            case "result": // the seed's entry holds what only the server knows (other students' figures)
                out = hits.isEmpty() ? new JsonObject() : hits.get(0).deepCopy();
                mark(out.getAsJsonObject(), keys.get("quizId"));
                break;
            case "del":
                if (!keys.isEmpty()) coll.getAsJsonArray().asList().removeAll(hits);
                out = status(200, "Removed");
                break;
            case "enrol": case "leave": // a class's courses (courseIds), or those of a category (catId)
                for (JsonObject o : hits)
                    for (String c : new String[] {"courses", "categoriesOfInterest"})
                        for (JsonElement e : db.getAsJsonArray(c)) {
                            JsonObject x = e.getAsJsonObject();
                            if (o.has("courseIds") ? o.getAsJsonArray("courseIds").contains(x.get("courseId"))
                                    : o.get("catId").equals(x.get("catId"))) x.addProperty("isEnrolled", kind.equals("enrol"));
                        }
                JsonObject enrolment = new JsonObject();
                form.forEach((k, v) -> { if (!k.equals("token")) enrolment.addProperty(k, v); });
                if (kind.equals("enrol")) db.getAsJsonArray("enrolments").add(enrolment);
                out = status(200, kind.equals("enrol") ? "You have joined " + (hits.isEmpty() ? "the courses"
                        : hits.get(0).has("name") ? hits.get(0).get("name").getAsString() : hits.get(0).get("catName").getAsString())
                        : "You have left the class");
                break;
            case "flip":
                if (!keys.isEmpty()) for (JsonObject o : hits) o.addProperty(flip, !o.get(flip).getAsBoolean());
                out = status(200, "Done");
                break;
            default: // put
                if (coll == null || coll.isJsonArray() && (hits.isEmpty() || keys.isEmpty())) {
                    JsonObject o = new JsonObject();
                    if (join != null)
                        for (JsonElement e : db.getAsJsonArray(join))
                            if (matches(e.getAsJsonObject(), keys)) o = e.getAsJsonObject().deepCopy();
                    keys.forEach(o::addProperty);
                    if (coll == null) db.add(r[2], coll = new JsonArray());
                    coll.getAsJsonArray().add(o);
                    hits.clear();
                    hits.add(o);
                    if (writes.isEmpty() && sums.isEmpty()) writes.put("*", "*");
                }
                for (JsonObject o : hits) {
                    form.forEach((k, v) -> {
                        boolean all = writes.containsKey("*") && !k.equals("token") && !k.equals("apiKey");
                        String to = all ? k : writes.get(k);
                        if (to != null && to.contains("-") && !v.isEmpty()) {
                            String[] p = to.split("-"), w = v.split("-", 2);
                            if (w.length == 2) o.addProperty(p[0], w[0]);
                            o.addProperty(p[1], w[w.length - 1]);
                        } else if (to != null && !v.isEmpty()) o.addProperty(to, v);
                        String sum = sums.get(k);
                        if (sum != null) o.addProperty(sum, number(o.get(sum)) + Long.parseLong(v));
                    });
                }
                out = status(200, "Saved");
        }
        if (literal != null) out = literal.equals("*") ? hits.get(0) : JsonParser.parseString(literal);
        if (wrap != null || !also.isEmpty()) {
            JsonObject w = new JsonObject();
            fixed.forEach(w::addProperty);
            if (wrap != null) w.add(wrap, out);
            also.forEach((c, name) -> {
                JsonArray a = new JsonArray();
                for (JsonElement e : db.getAsJsonArray(c)) if (matches(e.getAsJsonObject(), keys)) a.add(e);
                if (w.has(name)) a.addAll(w.getAsJsonArray(name));
                w.add(name, a);
            });
            out = w;
        }
        return reply(200, out);
    }

    /**
     * Marks the user's last attempt at a test (answers "a", "b", ... in question order) against the
     * test's questions: counts, score (4 a correct answer), percentage, accuracy and time.
     */
    private void mark(JsonObject result, String testId) {
        JsonObject attempt = null;
        for (JsonElement e : db.getAsJsonArray("attempts"))
            if (e.getAsJsonObject().has("answers") && e.getAsJsonObject().get("testId").getAsString().equals(testId))
                attempt = e.getAsJsonObject();
        if (attempt == null) return;
        JsonArray answers = JsonParser.parseString(attempt.get("answers").getAsString()).getAsJsonArray();
        int total = 0, correct = 0, incorrect = 0;
        for (JsonElement e : db.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("testId").getAsString().equals(testId)) continue;
            String given = total < answers.size() ? answers.get(total).getAsString() : "";
            total++;
            if (given.equals(String.valueOf((char) ('a' + q.get("answer").getAsInt())))) correct++;
            else if (!given.isEmpty()) incorrect++;
        }
        if (!result.has("isResultDeclared")) result.addProperty("isResultDeclared", true);
        result.addProperty("totalQuestions", String.valueOf(total));
        result.addProperty("correct", String.valueOf(correct));
        result.addProperty("incorrect", String.valueOf(incorrect));
        result.addProperty("score", String.valueOf(4 * correct));
        result.addProperty("maxScore", String.valueOf(4 * total));
        result.addProperty("percentage", String.valueOf(total == 0 ? 0 : 100 * correct / total));
        if (correct + incorrect > 0) result.addProperty("accuracy", String.valueOf(100 * correct / (correct + incorrect)));
        result.addProperty("timeTaken", String.valueOf(1000 * Long.parseLong(attempt.get("timeTaken").getAsString())));
    }

    /**
     * A question (from a content page: ContentId, QuestionText) becomes a post with the next id, in the
     * content's course and category, and heads the Discuss feed; with ForumId the text is an answer to
     * that question, which counts it.
     */
    private JsonObject post(Map<String, String> form) {
        JsonArray posts = db.getAsJsonArray("posts");
        JsonObject user = db.getAsJsonObject("user"), p = new JsonObject(), done = status(200, "Posted");
        long id = 0;
        for (JsonElement e : posts) id = Math.max(id, e.getAsJsonObject().get("postId").getAsLong());
        String postId = String.valueOf(id + 1), forum = field(form, "ForumId"), text = field(form, "QuestionText");
        String date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date());
        p.addProperty("postId", postId);
        p.addProperty("questionId", forum != null ? forum : postId);
        p.addProperty("userId", user.get("userId").getAsString());
        p.addProperty("userName", user.get("name").getAsString());
        p.addProperty("content", text);
        p.addProperty("date", date);
        if (forum != null) {
            p.addProperty("postType", 3);
            for (JsonElement e : posts)
                if (e.getAsJsonObject().get("postId").getAsString().equals(forum))
                    e.getAsJsonObject().addProperty("answerCount", number(e.getAsJsonObject().get("answerCount")) + 1);
        } else {
            p.addProperty("question", text);
            p.addProperty("answerCount", 0);
            for (JsonElement e : db.getAsJsonArray("contents"))
                if (e.getAsJsonObject().get("contentId").getAsString().equals(field(form, "ContentId")))
                    p.addProperty("courseId", e.getAsJsonObject().get("courseId").getAsString());
            for (JsonElement e : db.getAsJsonArray("courses"))
                if (p.has("courseId") && e.getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId").getAsString()))
                    p.add("catId", e.getAsJsonObject().get("catId"));
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", "f" + postId);
            feed.addProperty("type", 18);
            feed.addProperty("questionId", postId);
            feed.add("catId", p.get("catId"));
            feed.addProperty("userNames", user.get("name").getAsString());
            feed.addProperty("date", date);
            feed.addProperty("question", text);
            db.getAsJsonArray("questionFeed").asList().add(0, feed);
        }
        posts.add(p);
        done.addProperty("forumId", p.get("questionId").getAsString());
        return done;
    }

    /** A coupon or referral code (couponCode, ReferralCode) checked against the seed's coupons: the plan's prices with it. */
    private JsonObject coupon(Map<String, String> form) {
        String code = field(form, "couponCode") != null ? field(form, "couponCode") : field(form, "ReferralCode");
        JsonObject plan = price(code, null), out = status(plan.has("yearlyCouponDiscount") ? 200 : 400,
                plan.has("yearlyCouponDiscount") ? "Code " + code.toUpperCase() + " applied: " + plan.get("showCurrencySymbol").getAsString()
                        + plan.get("yearlyCouponDiscount").getAsString() + " off" : "The code " + code + " is not valid");
        out.addProperty("isCodeApplied", plan.has("yearlyCouponDiscount"));
        out.addProperty("isGiftSubCodeApplied", false);
        out.add("infinityOfferPrice", plan);
        return out;
    }

    /** The plan in the currency asked for (the seed's rates) with a valid coupon's amount off the annual plan. */
    private JsonObject price(String code, String currency) {
        JsonObject plan = db.getAsJsonObject("subscription").deepCopy();
        double rate = 1, off = 0;
        for (JsonElement e : db.getAsJsonArray("rates"))
            if (e.getAsJsonObject().get("currencyType").getAsString().equalsIgnoreCase(String.valueOf(currency))) {
                rate = e.getAsJsonObject().get("rate").getAsDouble();
                for (String k : new String[] {"currencyType", "showCurrencyType"}) plan.add(k, e.getAsJsonObject().get("currencyType"));
                for (String k : new String[] {"currencySymbol", "showCurrencySymbol"}) plan.add(k, e.getAsJsonObject().get("currencySymbol"));
            }
        for (JsonElement e : db.getAsJsonArray("coupons"))
            if (e.getAsJsonObject().get("couponCode").getAsString().equalsIgnoreCase(String.valueOf(code)))
                off = e.getAsJsonObject().get("fixedDiscountAmount").getAsDouble();
        String[][] periods = {{"oneMonthAmount", "monthlyprice", "finalMonthlyPriceAfterUseEmoney"},
                {"oneYearAmount", "yearlyprice", "finalYearlyPriceAfterUseEmoney"},
                {"biYearlySubscriptionAmount", "biyearlyprice", "finalBiYearlyPriceAfterUseEmoney"}};
        for (String[] k : periods) {
            boolean year = k[0].equals("oneYearAmount");
            double v = Math.round(Math.max(0, plan.get(k[0]).getAsDouble() - (year ? off : 0)) * rate * 100) / 100.0;
            plan.addProperty(k[0], v);
            plan.addProperty(k[1], v);
            if (off > 0) plan.addProperty(k[2], String.valueOf(Math.round(v)));
        }
        if (off > 0) {
            plan.addProperty("couponCode", code.toUpperCase());
            plan.addProperty("yearlyCouponDiscount", Math.round(off * rate * 100) / 100.0);
            plan.addProperty("yearlyTotalDiscount", Math.round(off * rate * 100) / 100.0);
            plan.add("yearlyMinPayAmount", plan.get("oneYearAmount"));
        }
        return plan;
    }

    /**
     * The user's level from the seed's level and what the run added: each correct answer of a test
     * submitted (its last attempt, as marked for the result) counts, and the seed's level steps say
     * how many correct answers each level needs.
     */
    private JsonObject level() {
        JsonObject level = db.getAsJsonObject("levels").deepCopy(), now = level.getAsJsonObject("newLevel");
        Set<String> tests = new HashSet<>();
        for (JsonElement e : db.getAsJsonArray("attempts"))
            if (e.getAsJsonObject().has("answers")) tests.add(e.getAsJsonObject().get("testId").getAsString());
        int correct = now.get("correctAnswers").getAsInt();
        for (String t : tests) {
            JsonObject marked = new JsonObject();
            mark(marked, t);
            correct += marked.get("correct").getAsInt();
        }
        now.addProperty("correctAnswers", correct);
        for (JsonElement step : level.getAsJsonArray("steps"))
            if (correct >= step.getAsInt()) now.addProperty("level", level.getAsJsonArray("steps").asList().indexOf(step) + 1);
        level.addProperty("testAttempted", level.get("testAttempted").getAsInt() + tests.size());
        return level;
    }

    /** A profile picture (multipart "file") is kept under its own address, which the user then holds. */
    private MockResponse upload(Buffer raw, String type) {
        try (MultipartReader parts = new MultipartReader(raw, type.replaceFirst(".*boundary=", ""))) {
            for (MultipartReader.Part part; (part = parts.nextPart()) != null; ) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (!m.find()) continue;
                String path = "images/" + UUID.randomUUID() + "-" + m.group(1);
                Buffer image = new Buffer();
                part.body().readAll(image);
                images.put(path, image);
                db.getAsJsonObject("user").addProperty("imageUrl", "http://127.0.0.1:8089/" + path);
                JsonObject done = status(200, "Picture saved");
                done.addProperty("url", "http://127.0.0.1:8089/" + path);
                return reply(200, done);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return error(400, "No picture sent");
    }

    private static boolean matches(JsonObject o, Map<String, String> keys) {
        for (Map.Entry<String, String> k : keys.entrySet()) {
            String key = k.getKey();
            JsonElement v = o.get(key.replaceFirst("^(\\?|>=|<=)", ""));
            if (v == null) return false;
            String have = v.getAsString();
            if (key.startsWith(">=") ? have.compareTo(k.getValue()) < 0 : key.startsWith("<=") ? have.compareTo(k.getValue()) > 0
                    : key.startsWith("?") ? !have.toLowerCase().contains(k.getValue()) : !have.equals(k.getValue())) return false;
        }
        return true;
    }

    private static long number(JsonElement e) {
        return e == null ? 0 : e.getAsLong();
    }

    private static String field(Map<String, String> form, String name) {
        for (Map.Entry<String, String> e : form.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        return o;
    }

    /** An error is an HTTP error code with its message as plain text (ResponseResolver hands it on as APIError). */
    private static MockResponse error(int code, String message) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain").setBody(message);
    }

    private static MockResponse reply(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    /** Form fields of a url-encoded or multipart body, and the query. A file part gives its file name. */
    private static Map<String, String> form(RecordedRequest req) {
        Map<String, String> form = new HashMap<>();
        for (String n : req.getRequestUrl().queryParameterNames()) form.put(n, req.getRequestUrl().queryParameter(n));
        String type = String.valueOf(req.getHeader("Content-Type")), body = req.getBody().readUtf8();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\n]*\\r?\\n"
                    + "(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
            while (m.find()) form.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
