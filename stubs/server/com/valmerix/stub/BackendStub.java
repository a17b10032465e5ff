// Stand-in for the app's backend: not the real server. A local HTTP server on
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
 * always refused), file (a small download), the kinds of one method each (enrol, leave, post, coupon,
 * plan, link, level, upload, image, analysis, counts, attempted; a path ending in "/" takes the paths under it), pdf (the collection's text under the file's name as a
 * PDF), result (see mark), attempt (a put that marks the attempt), stats (see stats), study (a row a day
 * and course of what was viewed, as "@w"), streak (a put of a streak day; reading learningStats sums the learning figures); a collection
 * "a,b" reads both. Tokens: "f" or "Form:item" match an item field against a form field (any case; empty
 * or "0" = no filter; "item|item2": either field); "item=v" a fixed value; "item?Form" the item field holds the form's
 * text; "open" no token needed; "@w" wraps the reply in {w: ...} ("^k=v" adds a field to it, "^k" the
 * item's field k); "<item" newest first by that date (of equal ones the later added); "&coll>w" adds the matching items of coll, but the answered one, as w; "-coll:item" leaves out the items whose
 * field is the item field of one of coll's; "#coll.f" a
 * form value that is an item's f in coll stands for that item's key field; "*coll" keeps a copy of
 * the answered item, with the day, in coll; "+coll" starts a new item from the matching one
 * of coll; "item>=Form" / "item<=Form" keep items whose field is at least / at most the form's text
 * (an empty form field keeps all), "item!=Form" those whose field is not the form's; "Form>item" writes a form field (then only the listed ones), "%Form>item" adds a number,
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
        "GetOtherProfileBasicCounts item people,learningStats userId", "GetOtherUserInfo item people userId",
        "BlockUser put blocks", "GetBlockUser list blocks @data", "Search_People list people",
        "TopEducators list people", "GetListOfFriendsForChallenge list people", "StreakLeaderBoard list people",
        "UserLevelDetails level levels", "UserLevelDetails_V2 item -",
        // categories, courses and their content
        "ExploreScreenCategories list categories @categories", "GetCategoriesCoursesList list courses catId",
        "GetCategoriesCoursesList_Pagination list courses catId @courses",
        "GetCatCoursesForUser list courses catId @courses", "Course_Enrolled list courses isEnrolled=true @purchasedCourses &categoriesOfInterest>userCategoriesOfInterest",
        "GetCategoriesDivided list categoryGroups", "GetCourseSubCategories list subCategories catId",
        "TopClasses list courses", "Search_Course_MainSearch list courses",
        "CourseListWithBundleId list courses @courses", "coursesListForStatsFilter attempted courses @coursesList",
        "Enroll_CategoryCourses enrol courses catId", "Class_JoinClass enrol classes inviteToken |This_invite_link_is_not_valid",
        "LeaveCategory leave categoriesOfInterest catId",
        "Course_AllDetails item courses,chapters courseId:courseId|subCourseId @courseDetails &contents>courseContentList"
                + " &tests>courseContentList &chapters>subCourses &chapters>courses ^status=200 ^enrolled ^avgRating ^usersRated",
        "Course_AllDetails_Logout item courses courseId open @courseDetails &contents>courseContentList"
                + " &tests>courseContentList",
        "Testing_UnreadContentWithCourseId list courseChapters courseId type=c @chapterList",
        "Testing_UnreadVideoWithCourseId list courseChapters courseId type=v @chapterList",
        "Testing_UnAttemptedTestWithCourseIdWithObject list tests courseId -attempts:testId @tests",
        "GetCourseNextContent list contents courseId contentId!=ContentId", "ContentPage item contents conId:contentId *studied",
        "GetContentPage item contents conId:contentId *studied", "GetContentPage_old item contents conId:contentId",
        "GetContentExtraDetail item contents conId:contentId", "GetRecommendedContent list contents",
        "GetRecentContent list contents", "RecentlyViewedContent list studied <day",
        "ProfileRecentlyViewedContent list studied <day", "TrendingContent list contents",
        "CoursesWithTests list courses", "Search_Content list contents", "Search_Content_QuestionPage list contents",
        "Search_Content_AutoComplete list contents title?query", "Search_SubCourse_And_Content list contents,chapters,tests title?SearchString",
        "Search_Test list tests", "Search_SubCourse list -", "GetSubCourseListWithCourseId list chapters courseId",
        "AddToUsersSavedList put saved ContentId:contentId #contents.fileGuid +contents Type>saveListType",
        "RemoveFromUsersSavedList del saved ContentId:contentId #contents.fileGuid", "GetUsersSavedList list saved",
        "UpdateStudyRating put contents fileGuid rating>rated !1",
        "Content_SaveTimeSpent put contents conId:contentId %milliSeconds>timeSpent",
        "SaveTimeSpent put contents conId:contentId %milliSeconds>timeSpent",
        "GetAppContentHighlightData_Content list highlights contentId @highlights",
        // the files of the documents (what the document viewer downloads)
        "files/ashoka-edicts.pdf pdf docfiles open", "files/harappan-script.pdf pdf docfiles open",
        "SaveAppContentHighlightData put highlights",
        // tests and attempts
        "Test_GetAllQuestionsList list questions testId #tests.guid @questions &tests>test",
        "Test_Submit attempt attempts testId #tests.guid +tests answers>answers timeTaken>timeTaken", "TestAttempted list attempts @test",
        "Test_AllResult list attempts", "GetCommonTests list tests", "Testing_GetMyAllQuizResult list attempts",
        "ResetUserTestWithOutSaving del attempts testId", "Test_Result result results quizId", "Test_TopScorers list people",
        // questions and discussion
        "GetForumQuestionWithCourseIds list posts courseId chapterid:subCourseId @discussions &tests>tests ^isTestAttempted=true", "ForumListWithCourseId list posts courseId",
        "SimilarQuestions list posts question?SearchString",
        "Forum_DiscussContent post posts",
        "Forum_History list posts RecieverId:classId pageNumber:page <date @posts ^status=0",
        "Get_Recent_UnAnsweredQuestionsListWith_CatId list posts catId type=1 answerCount=0 <date",
        "Get_TopAnswersListWith_CatId_page list posts catId @data",
        "Get_TopAnswersListWith_CatSpecific_page list posts catId @data", "Forum_SaveDemand put demands",
        "Forum_DeletePost del posts PostId:postId", "Forum_EditDetails put posts PostId:postId Content>content !*",
        "Forum_Details list posts ForumId:questionId",
        "Forum_Upvote put posts PostId:postId %upvote>upvoteCount isUpvoted>isUpvoted",
        "Feed_Upvote put questionFeed FeedId:feedId %upvote>upvoteCount isUpvoted>isUpvoted",
        "SimilarQuestions_AutoComplete list posts question?SearchString",
        "Get_Recent_QuestionsListWith_CatId list questionFeed catId",
        "Get_DifficultQuestionsListWith_CatId list posts catId type=1 answerCount=0 <date",
        // streaks and notifications
        "GetStreakUserData list streaks date>=startDate date<=endDate", "LastStreakdata last streaks", "DailyStreakData last streaks",
        "SaveStreakData streak streaks date readtime>time streakcount>streakCount totaldays>totalLearningDays",
        "GetNotificationCount count notifications isRead=false", "GetOfflineNotifications list notifications @notifications",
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
        "GetSubscriptionDetails plan subscription", "GetSubscriptionDetails_old item -", "GetFaqsForBundleId list faqs bundleId @faqs",
        "viewmorepurchaseplans item -", "GetBundleFAQForUser list faqs bundleId @faqs", "getAvailableCouponsDetails list coupons",
        "GetUserSpecificCouponCode item -", "GetUserSpecificCouponInstallLink item -", "StudyPackages list -",
        // the app update a download screen fetches
        "app/humanities.apk file - open",
        "BundlesBoughtTogether item buyTogether",
        // reads with nothing in the seed (empty answers)
        "ExploreCourseSubCategories item -", "ExploreCourseSubCategories_Pagination item -",
        "User_WeakTopicAndTests_Pagination_v1 item weakTopics", "Test_GetAttemptedQuizListId item -",
        "get_location_from_IP item location", "ContentViewed list viewed @contentList", "ContentViewed_Pagination item -",
        "ContentRated item -", "GenerateCode item -", "CreateWebUrl item weburl", "CheckOneTimeAttempt item -",
        "Class_GetClassInfoByToken item classes inviteToken |This_invite_link_is_not_valid",
        "GetStreakUserData_LeaderboardWithBadges item learningStats",
        "getUserViewedDetails study studied day>=startDate day<=endDate @studyList",
        "getUserViewedDetails_search study studied title?searchData @results", "DynamicTest_Show item tests courseId",
        "related_ContentData_QuestionPage item -", "GetInternationalCountries list -",
        "GetCurrencyTypeAndSymbol item -", "GetConvertionAmount list -", "GetConvertionAmountv1 item currency",
        "Course_Chapters_Question_Easy_Medium_Hard item -", "Tests_Question_Easy_Medium_Hard item -",
        "Search_All_updated_v1 item -", "Search_All_updated_v2 item -", "GetAnalysis item -",
        "GetAnalysisNew analysis analysisNew", "GetBannerList list banners", "GetCommonCounts item -",
        "GetCommonCountsNew item -", "GetCourseCreatedByTeacher item -", "GetCourseStats stats courseStats courseId",
        "GetCourseStatsByCategory item courseStats catId", "GetOtherUsersTopResults item profileResults userId",
        "GetQuestionTypeCount item -", "GetRecommendations item - &contents>contents &tests>tests",
        "GetStartedBlock item startedBlock", "GetTeacherUploadContent item -", "GetTestDiscussion item -",
        "GetUserAnalyticCount counts -", "GetUserStaticContent item -", "GetUserTimeline item -",
        "UserDynamicTestCount item -", "GetSharedPreference last prefs", "SaveSharedPreference put prefs",
    };

    /** A YouTube address's video id (see videoIds). */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/)([\\w-]{11})");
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
        for (JsonElement e : db.getAsJsonArray("attempts")) mark(e.getAsJsonObject(), e.getAsJsonObject());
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
        String kind = r[1], wrap = null, join = null, literal = null, flip = null, alias = null, log = null, none = null, newest = null;
        if (r[2].contains("learningStats")) learning();
        JsonElement coll = db.get(r[2]);
        if (r[2].contains(",")) {
            JsonArray both = new JsonArray();
            for (String c : r[2].split(",")) if (db.get(c).isJsonArray()) both.addAll(db.getAsJsonArray(c)); else both.add(db.get(c));
            coll = both;
        }
        Map<String, String> keys = new HashMap<>(), writes = new HashMap<>(), sums = new HashMap<>();
        Map<String, String> also = new HashMap<>(), fixed = new HashMap<>(), without = new HashMap<>();
        for (int i = 3; i < r.length; i++) {
            String t = r[i];
            String[] p = t.substring(1).split(">");
            if (t.equals("open")) continue;
            if (t.startsWith("@")) wrap = t.substring(1);
            else if (t.startsWith("|")) none = t.substring(1).replace('_', ' ');
            else if (t.startsWith("<")) newest = t.substring(1);
            else if (t.startsWith("^")) fixed.put(t.substring(1).split("=")[0], t.contains("=") ? t.split("=")[1] : null);
            else if (t.startsWith("#")) alias = t.substring(1);
            else if (t.startsWith("*")) log = t.substring(1);
            else if (t.startsWith("&")) also.put(t.substring(1), p[1]);
            else if (t.startsWith("+")) join = t.substring(1);
            else if (t.startsWith("-")) without.put(t.substring(1).split(":")[0], t.split(":")[1]);
            else if (t.startsWith("!")) literal = t.substring(1);
            else if (t.startsWith("~")) flip = t.substring(1);
            else if (t.startsWith("%")) sums.put(p[0], p[1]);
            else if (t.contains(">=") || t.contains("<=") || t.contains("!=")) {
                String op = t.contains(">=") ? ">=" : t.contains("<=") ? "<=" : "!=", v = field(form, t.split(op)[1]);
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
        if (alias != null)
            for (JsonElement e : db.getAsJsonArray(alias.split("\\.")[0]))
                for (Map.Entry<String, String> k : keys.entrySet())
                    if (k.getValue().equals(String.valueOf(e.getAsJsonObject().get(alias.split("\\.")[1]))
                            .replace("\"", "")) && e.getAsJsonObject().has(k.getKey()))
                        k.setValue(e.getAsJsonObject().get(k.getKey()).getAsString());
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
            case "pdf":
                return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                        .setBody(pdf(coll.getAsJsonObject().get(r[0].replaceAll(".*/|\\.pdf$", "")).getAsString()));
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
        without.forEach((c, f) -> {
            for (JsonElement e : db.getAsJsonArray(c))
                if (e.getAsJsonObject().has(f))
                    hits.removeIf(o -> o.has(f) && o.get(f).getAsString().equals(e.getAsJsonObject().get(f).getAsString()));
        });
        if (newest != null) {
            String by = newest;
            java.util.Collections.reverse(hits);
            hits.sort(java.util.Comparator.comparingLong((JsonObject o) -> time(o.has(by) ? o.get(by).getAsString() : "")).reversed());
        }
        if (coll != null && coll.isJsonObject()) {
            if (!matches(coll.getAsJsonObject(), keys)) return error(400, "Wrong " + String.join(", ", keys.keySet()));
            hits.add(coll.getAsJsonObject());
        }
        if (hits.isEmpty() && none != null) return reply(200, status(400, none));
        JsonElement out;
        switch (kind) {
            case "list": out = new Gson().toJsonTree(hits); break;
            case "count": out = new JsonPrimitive(hits.size()); break;
            case "analysis": case "counts": case "attempted": out = analysis(kind, coll); break;
            case "item": out = hits.isEmpty() ? new JsonObject() : hits.get(0); break;
            case "last": out = hits.isEmpty() ? new JsonObject() : hits.get(hits.size() - 1); break;
            case "result": // the seed's entry holds what only the server knows (other students' figures)
                out = hits.isEmpty() ? new JsonObject() : hits.get(0).deepCopy();
                JsonObject attempt = null;
                for (JsonElement e : db.getAsJsonArray("attempts"))
                    if (e.getAsJsonObject().has("answers") && e.getAsJsonObject().get("testId").getAsString().equals(keys.get("quizId")))
                        attempt = e.getAsJsonObject();
                if (attempt != null) mark(out.getAsJsonObject(), attempt);
                break;
            case "stats": // the seed's entry holds the course's totals; the attempts within the days give the rest
                out = hits.isEmpty() ? new JsonObject() : hits.get(0).deepCopy();
                stats(out.getAsJsonObject(), field(form, "courseId"), field(form, "days"));
                break;
            case "study":
                out = new JsonObject();
                out.getAsJsonObject().addProperty("count", hits.size());
                out.getAsJsonObject().add(wrap, study(hits));
                wrap = null;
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
                if (kind.equals("attempt")) {
                    hits.get(0).addProperty("date", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date()));
                    hits.get(0).addProperty("submitted", true);
                    mark(hits.get(0), hits.get(0));
                }
        }
        if (log != null && !hits.isEmpty()) {
            JsonObject seen = hits.get(0).deepCopy();
            seen.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            db.getAsJsonArray(log).asList().removeIf(e -> seen.get("contentId").equals(e.getAsJsonObject().get("contentId")));
            db.getAsJsonArray(log).add(seen);
        }
        if (literal != null) out = literal.equals("*") ? hits.get(0) : JsonParser.parseString(literal);
        if (wrap != null || !also.isEmpty()) {
            JsonObject w = new JsonObject();
            JsonElement item = out;
            fixed.forEach((k, v) -> w.add(k, v != null ? new JsonPrimitive(v) : item.getAsJsonObject().get(k)));
            if (wrap != null) w.add(wrap, out);
            also.forEach((c, name) -> {
                JsonArray a = new JsonArray();
                for (JsonElement e : db.getAsJsonArray(c.split(">")[0])) if (e != item && matches(e.getAsJsonObject(), keys)) a.add(e);
                if (w.has(name)) a.addAll(w.getAsJsonArray(name));
                w.add(name, a);
            });
            out = w;
        }
        out = out.deepCopy();
        videoIds(out, false);
        return reply(200, out);
    }

    /** A list's videos answer their YouTube id (what the list screens hand the video screen), a detail its link. */
    private static void videoIds(JsonElement e, boolean listed) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) videoIds(x, true);
        if (!e.isJsonObject()) return;
        Matcher m = YOUTUBE_ID.matcher(String.valueOf(e.getAsJsonObject().get("videoUrl")));
        if (listed && m.find()) e.getAsJsonObject().addProperty("videoUrl", m.group(1));
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) videoIds(x.getValue(), false);
    }

    /**
     * What the analysis reads, from the attempts and what was viewed: the counts of tests attempted,
     * documents read and videos watched ("counts"); the courses attempted, the latest first ("attempted"); or the analysis
     * (the seed's texts with the tests, answers, accuracy, average rank and percentile, time a question,
     * the sections all right or not, and this month's learning time of the streak days).
     */
    private JsonElement analysis(String kind, JsonElement seed) {
        JsonObject out = seed != null && seed.isJsonObject() ? seed.getAsJsonObject().deepCopy() : new JsonObject();
        JsonArray courses = new JsonArray(), good = new JsonArray(), bad = new JsonArray();
        int tests = 0, correct = 0, incorrect = 0, total = 0, rank = 0, percentile = 0, docs = 0, videos = 0;
        long time = 0, learning = 0;
        for (JsonElement e : db.getAsJsonArray("attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("answers")) continue;
            tests++;
            correct += a.get("correct").getAsInt();
            incorrect += a.get("incorrect").getAsInt();
            total += a.get("totalQuestions").getAsInt();
            rank += a.get("rank").getAsInt();
            percentile += a.get("percentile").getAsInt();
            time += Long.parseLong(a.get("timeTaken").getAsString());
            for (JsonElement c : db.getAsJsonArray("courses"))
                if (c.getAsJsonObject().get("courseId").getAsString().equals(a.get("courseId").getAsString())) {
                    courses.asList().remove(c); // the latest attempted first
                    courses.asList().add(0, c);
                }
            for (JsonElement x : a.getAsJsonArray("sections")) {
                JsonObject s = x.getAsJsonObject();
                boolean right = s.get("correct").getAsString().equals(s.get("totalQuestions").getAsString());
                JsonPrimitive insight = new JsonPrimitive((right ? "Strong in " : "Revise ") + s.get("name").getAsString());
                if (!(right ? good : bad).contains(insight)) (right ? good : bad).add(insight);
            }
        }
        for (JsonElement e : db.getAsJsonArray("studied"))
            if (e.getAsJsonObject().get("contentType").getAsString().equals("v")) videos++; else docs++;
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        for (JsonElement e : db.getAsJsonArray("streaks"))
            if (e.getAsJsonObject().get("date").getAsString().startsWith(month)) learning += number(e.getAsJsonObject().get("time"));
        if (kind.equals("counts")) {
            out.addProperty("testAttempted", tests);
            out.addProperty("docRead", docs);
            out.addProperty("videoWatched", videos);
            return out;
        }
        if (kind.equals("attempted")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : courses) {
                JsonObject o = new JsonObject();
                o.add("courseId", c.getAsJsonObject().get("courseId"));
                o.add("courseName", c.getAsJsonObject().get("title"));
                list.add(o);
            }
            return list;
        }
        int n = Math.max(1, tests), answered = correct + incorrect;
        out.addProperty("learningTime", String.valueOf(learning / 60));
        out.addProperty("testsAttempted", String.valueOf(tests));
        out.addProperty("totalQuestions", String.valueOf(total));
        out.addProperty("correctAnswers", String.valueOf(correct));
        out.addProperty("incorrectAnswers", String.valueOf(incorrect));
        out.addProperty("correctIncorrect", correct + ":" + incorrect);
        out.addProperty("accuracy", answered == 0 ? "" : String.format(Locale.US, "%.1f", 100.0 * correct / answered));
        out.addProperty("percentile", tests == 0 ? "" : String.valueOf(percentile / n));
        out.addProperty("rank", String.valueOf(rank / n));
        out.addProperty("timeTaken", total == 0 ? "" : time / total + " s");
        out.addProperty("attemptedQuestions", String.valueOf(answered));
        out.addProperty("attemptPercentage", total == 0 ? "" : String.valueOf(100 * answered / total));
        out.addProperty("availableQuestions", String.valueOf(db.getAsJsonArray("questions").size()));
        out.add("goodInsights", good);
        out.add("badInsights", bad);
        return out;
    }

    /**
     * Marks an attempt at a test (answers "a", "b", ... in question order) against the test's
     * questions: counts, score (4 a correct answer), percentage, accuracy, sections and time; the other
     * students' scores of the test's seed result rank it.
     */
    private void mark(JsonObject result, JsonObject attempt) {
        String testId = attempt.get("testId").getAsString();
        JsonArray answers = JsonParser.parseString(attempt.get("answers").getAsString()).getAsJsonArray();
        int total = 0, correct = 0, incorrect = 0;
        Map<String, int[]> bySection = new LinkedHashMap<>();
        for (JsonElement e : db.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("testId").getAsString().equals(testId)) continue;
            String given = total < answers.size() ? answers.get(total).getAsString() : "";
            total++;
            int[] section = bySection.computeIfAbsent(q.get("section").getAsString(), k -> new int[2]);
            section[1]++;
            if (given.equals(String.valueOf((char) ('a' + q.get("answer").getAsInt())))) section[0]++;
            if (given.equals(String.valueOf((char) ('a' + q.get("answer").getAsInt())))) correct++;
            else if (!given.isEmpty()) incorrect++;
        }
        JsonArray sections = new JsonArray();
        bySection.forEach((name, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("correct", String.valueOf(c[0]));
            o.addProperty("totalQuestions", String.valueOf(c[1]));
            sections.add(o);
        });
        int score = 4 * correct, above = 0, below = 0, sum = score;
        JsonArray others = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("results"))
            if (e.getAsJsonObject().get("quizId").getAsString().equals(testId) && e.getAsJsonObject().has("scores"))
                others = e.getAsJsonObject().getAsJsonArray("scores");
        for (JsonElement e : others) {
            sum += e.getAsInt();
            if (e.getAsInt() > score) above++;
            if (e.getAsInt() < score) below++;
        }
        if (!result.has("isResultDeclared")) result.addProperty("isResultDeclared", true);
        result.addProperty("id", testId);
        result.addProperty("totalQuestions", String.valueOf(total));
        result.addProperty("correct", String.valueOf(correct));
        result.addProperty("incorrect", String.valueOf(incorrect));
        result.addProperty("score", String.valueOf(score));
        result.addProperty("maxScore", String.valueOf(4 * total));
        result.addProperty("percentage", String.valueOf(total == 0 ? 0 : 100 * correct / total));
        result.addProperty("accuracy", String.valueOf(correct + incorrect == 0 ? 0 : 100 * correct / (correct + incorrect)));
        result.add("sections", sections);
        result.addProperty("rank", String.valueOf(above + 1));
        result.addProperty("totalStudents", String.valueOf(others.size() + 1));
        result.addProperty("percentile", String.valueOf(others.isEmpty() ? 100 : 100 * below / others.size()));
        result.addProperty("averagePercentage", String.valueOf(total == 0 ? 0 : 100 * sum / (4 * total * (others.size() + 1))));
        result.addProperty("average", result.get("averagePercentage").getAsString());
        if (result != attempt) result.addProperty("timeTaken", String.valueOf(1000 * Long.parseLong(attempt.get("timeTaken").getAsString())));
        result.addProperty("date", attempt.get("date").getAsString());
        result.addProperty("attemptedDate", attempt.get("date").getAsString());
        for (JsonElement e : db.getAsJsonArray("tests"))
            if (e.getAsJsonObject().get("testId").getAsString().equals(testId)) e.getAsJsonObject().addProperty("isAttempted", true);
    }

    /**
     * A course's test figures (all courses for "0") from the attempts of the last "days" days (0: all time);
     * its tests and documents, and the documents viewed.
     */
    private void stats(JsonObject out, String courseId, String days) {
        JsonArray results = new JsonArray();
        int correct = 0, incorrect = 0, questions = 0, accuracy = 0, percentile = 0, rank = 0, tests = 0, docs = 0, viewed = 0;
        boolean all = courseId == null || courseId.isEmpty() || courseId.equals("0");
        for (String c : new String[] {"tests", "courses", "studied"})
            for (JsonElement e : db.getAsJsonArray(c)) {
                JsonObject o = e.getAsJsonObject();
                if (!all && !courseId.equals(o.get("courseId").getAsString())) continue;
                if (c.equals("tests")) tests++;
                if (c.equals("courses")) docs += o.get("docCount").getAsInt();
                if (c.equals("studied") && !o.get("contentType").getAsString().equals("v")) viewed++;
            }
        out.addProperty("totalTests", tests);
        out.addProperty("totalDocs", docs);
        out.addProperty("docsViewed", viewed);
        long since = days == null || !days.matches("[1-9][0-9]*") ? 0 : System.currentTimeMillis() - Long.parseLong(days) * 86_400_000L;
        for (JsonElement e : db.getAsJsonArray("attempts")) {
            JsonObject a = e.getAsJsonObject();
            boolean course = all || courseId.equals(a.get("courseId").getAsString());
            if (!a.has("answers") || !course || time(a.get("date").getAsString()) < since) continue;
            results.add(a);
            correct += a.get("correct").getAsInt();
            incorrect += a.get("incorrect").getAsInt();
            questions += a.get("totalQuestions").getAsInt();
            accuracy += a.get("accuracy").getAsInt();
            percentile += a.get("percentile").getAsInt();
            rank += a.get("rank").getAsInt();
        }
        int n = Math.max(1, results.size());
        out.add("results", results);
        out.addProperty("testsAttempted", results.size());
        out.addProperty("correct", String.valueOf(correct));
        out.addProperty("incorrect", String.valueOf(incorrect));
        out.addProperty("attemptedQuestions", correct + incorrect);
        out.addProperty("totalQuestions", questions);
        out.addProperty("avAccuracy", String.valueOf(accuracy / n));
        out.addProperty("avPercentile", String.valueOf(percentile / n));
        out.addProperty("avRank", String.valueOf(rank / n));
    }

    /** What was viewed, a row a day and course (newest first): counts and the items. */
    private JsonArray study(List<JsonObject> viewed) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (int i = viewed.size() - 1; i >= 0; i--) {
            JsonObject v = viewed.get(i), course = new JsonObject();
            for (JsonElement e : db.getAsJsonArray("courses"))
                if (e.getAsJsonObject().get("courseId").getAsString().equals(v.get("courseId").getAsString())) course = e.getAsJsonObject();
            JsonObject row = rows.computeIfAbsent(v.get("day").getAsString() + "/" + v.get("courseId").getAsString(), k -> new JsonObject());
            if (!row.has("contents")) {
                row.addProperty("date", v.get("day").getAsString().substring(8) + "-" + v.get("day").getAsString().substring(5, 7)
                        + "-" + v.get("day").getAsString().substring(2, 4));
                row.addProperty("title", course.has("title") ? course.get("title").getAsString() : "");
                row.add("contents", new JsonArray());
            }
            JsonObject item = new JsonObject();
            item.add("conId", v.get("contentId"));
            item.add("title", v.get("title"));
            item.add("contentType", v.get("contentType"));
            row.getAsJsonArray("contents").add(item);
            boolean video = v.get("contentType").getAsString().matches("[cv]");
            row.addProperty(video ? "videoCount" : "docCount", number(row.get(video ? "videoCount" : "docCount")) + 1);
            int n = row.getAsJsonArray("contents").size();
            row.addProperty("subtitle", n + (n == 1 ? " item studied" : " items studied"));
        }
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return out;
    }

    /**
     * The learning figures follow the streak days stored: time spent, longest streak, days; the streak is
     * the run of learned days (10 minutes or more, the app's rule) that reaches today or yesterday; the
     * documents (and videos) viewed and the tests attempted are counted.
     */
    private void learning() {
        JsonObject stats = db.getAsJsonObject("learningStats"), last = null;
        long time = 0, longest = 0, tests = 0;
        Set<String> learned = new HashSet<>();
        for (JsonElement e : db.getAsJsonArray("streaks")) {
            last = e.getAsJsonObject();
            time += number(last.get("time"));
            longest = Math.max(longest, number(last.get("streakCount")));
            if (number(last.get("time")) >= 600) learned.add(last.get("date").getAsString());
        }
        for (JsonElement e : db.getAsJsonArray("attempts")) if (e.getAsJsonObject().has("answers")) tests++;
        java.time.LocalDate day = java.time.LocalDate.now();
        if (!learned.contains(day.toString())) day = day.minusDays(1);
        int streak = 0;
        for (; learned.contains(day.toString()); day = day.minusDays(1)) streak++;
        stats.addProperty("learningTime", String.valueOf(time));
        stats.addProperty("longestStreak", String.valueOf(Math.max(longest, streak)));
        stats.addProperty("streakCount", String.valueOf(streak));
        stats.addProperty("totalDocs", String.valueOf(db.getAsJsonArray("studied").size()));
        stats.addProperty("totalTests", String.valueOf(tests));
        if (last != null && last.has("totalLearningDays")) stats.add("totalLearningDays", last.get("totalLearningDays"));
    }

    /** A one-page PDF that shows the text. */
    private static String pdf(String text) {
        String page = "BT /F1 12 Tf 72 720 Td (" + text.replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
                "<</Length " + page.length() + ">>\nstream\n" + page + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * A question (from a content page: ContentId, QuestionText; or Home's post screen: catId) becomes a post
     * with the next id, in the content's course, chapter and category (else the class sent), tagged with the
     * course (else the category), in the group of the class that holds the course, and heads the Discuss feed;
     * with ForumId the text is an answer to that question, which counts it, or, to an answer's id, a reply
     * kept in that answer's replies.
     */
    private JsonObject post(Map<String, String> form) {
        JsonArray posts = db.getAsJsonArray("posts");
        JsonObject user = db.getAsJsonObject("user"), p = new JsonObject(), done = status(200, "Posted");
        long id = 0;
        for (JsonElement e : posts) {
            id = Math.max(id, e.getAsJsonObject().get("postId").getAsLong());
            if (e.getAsJsonObject().has("replies"))
                for (JsonElement x : e.getAsJsonObject().getAsJsonArray("replies")) id = Math.max(id, x.getAsJsonObject().get("postId").getAsLong());
        }
        String postId = String.valueOf(id + 1), forum = field(form, "ForumId"), text = field(form, "QuestionText");
        String date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date());
        p.addProperty("postId", postId);
        p.addProperty("questionId", forum != null ? forum : postId);
        p.addProperty("userId", user.get("userId").getAsString());
        p.addProperty("userName", user.get("name").getAsString());
        p.addProperty("userNames", user.get("name").getAsString()); // the name as the feed rows read it
        p.addProperty("content", text);
        p.addProperty("date", date);
        if (forum != null) {
            p.addProperty("postType", 3);
            for (JsonElement e : posts) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("postId").getAsString().equals(forum)) continue;
                if (o.get("questionId").getAsString().equals(forum)) o.addProperty("answerCount", number(o.get("answerCount")) + 1);
                else { // an answer: the text is its reply
                    p.add("questionId", o.get("questionId"));
                    p.addProperty("rootPostId", forum);
                    if (!o.has("replies")) o.add("replies", new JsonArray());
                    o.getAsJsonArray("replies").add(p);
                    done.add("forumId", o.get("questionId"));
                    return done;
                }
            }
        } else {
            p.addProperty("question", text);
            p.addProperty("answerCount", 0);
            p.addProperty("type", 1);
            p.addProperty("page", 1);
            for (JsonElement e : db.getAsJsonArray("contents"))
                if (e.getAsJsonObject().get("contentId").getAsString().equals(field(form, "ContentId"))) {
                    p.addProperty("courseId", e.getAsJsonObject().get("courseId").getAsString());
                    if (e.getAsJsonObject().has("subCourseId")) p.add("subCourseId", e.getAsJsonObject().get("subCourseId"));
                }
            for (JsonElement e : db.getAsJsonArray("courses"))
                if (p.has("courseId") && e.getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId").getAsString())) {
                    p.add("catId", e.getAsJsonObject().get("catId"));
                    p.add("tag", e.getAsJsonObject().get("title"));
                }
            for (JsonElement e : db.getAsJsonArray("classes"))
                if (p.has("courseId") && !p.has("classId")
                        && e.getAsJsonObject().getAsJsonArray("courseIds").contains(new JsonPrimitive(p.get("courseId").getAsLong())))
                    p.add("classId", e.getAsJsonObject().get("classId"));
            if (!p.has("catId") && field(form, "catId") != null) p.addProperty("catId", field(form, "catId"));
            for (JsonElement e : db.getAsJsonArray("categories"))
                if (!p.has("tag") && p.has("catId") && e.getAsJsonObject().get("catId").getAsString().equals(p.get("catId").getAsString()))
                    p.add("tag", e.getAsJsonObject().get("catName"));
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
                        + plan.get("yearlyCouponDiscount").getAsBigDecimal().stripTrailingZeros().toPlainString() + " off" : "The code " + code + " is not valid");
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
     * submitted in the run (its attempt, as marked when submitted) counts, and the seed's level steps say
     * how many correct answers each level needs.
     */
    private JsonObject level() {
        JsonObject level = db.getAsJsonObject("levels").deepCopy(), now = level.getAsJsonObject("newLevel");
        int correct = now.get("correctAnswers").getAsInt(), tests = 0;
        for (JsonElement e : db.getAsJsonArray("attempts"))
            if (e.getAsJsonObject().has("submitted")) {
                tests++;
                correct += e.getAsJsonObject().get("correct").getAsInt();
            }
        now.addProperty("correctAnswers", correct);
        for (JsonElement step : level.getAsJsonArray("steps"))
            if (correct >= step.getAsInt()) now.addProperty("level", level.getAsJsonArray("steps").asList().indexOf(step) + 1);
        level.addProperty("testAttempted", level.get("testAttempted").getAsInt() + tests);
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
            boolean any = false;
            for (String f : key.replaceFirst("^(\\?|>=|<=|!=)", "").split("\\|")) {
                JsonElement v = o.get(f);
                if (v == null) continue;
                String have = v.getAsString();
                any |= !(key.startsWith(">=") ? have.compareTo(k.getValue()) < 0 : key.startsWith("<=") ? have.compareTo(k.getValue()) > 0
                        : key.startsWith("!=") ? have.equals(k.getValue())
                        : key.startsWith("?") ? !have.toLowerCase().contains(k.getValue()) : !have.equals(k.getValue()));
            }
            if (!any) return false;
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
