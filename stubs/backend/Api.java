// Stand-in for the app's backend, which cannot be had here: every action the app sends to apiUrl,
// chosen by its flag key, plus the Paytm checksum. Each reply is
// computed from the catalogue, the in-memory state and the request, in the JSON shapes the app's
// handlers read (scalars as strings).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Catalogue.flag;
import static backend.Catalogue.s;
import static backend.Catalogue.where;

class Api {

    /** Flag keys, specific before generic: finalpayment requests also carry "promocode", quiz ones "is_quiz". */
    static final String[] FLAGS = {"finalpayment", "cbsc_reg_", "getconfig", "get_type", "getcourses", "getmodules",
            "submitdetails", "get_subjectlist", "getchapter", "getresource", "get_more_resources", "get_more_learn_material",
            "get_more_practice_material", "get_chapter_list_materials", "testpurchase", "testlist", "questionslist",
            "mcq_quizans", "getquiz_result", "getquestions", "get_progress", "getpurchasehistory", "getrewardpoints",
            "userinviteskipped", "userinvite", "final_payment_learn_materials_list", "getviewmaterialspaid",
            "finalpayment_resource", "getmodulepurchasedetail", "getsubsinglepurchasedetail", "viewhistory", "promocode"};

    private final Catalogue c;
    private final State st;
    private Map<String, String> p;

    Api(Catalogue catalogue, State state) {
        c = catalogue;
        st = state;
    }

    synchronized JsonObject handle(Map<String, String> params) {
        p = params;
        for (String flag : FLAGS) {
            if (p.containsKey(flag)) {
                return dispatch(flag);
            }
        }
        return fail("Unknown request");
    }

    private JsonObject dispatch(String flag) {
        switch (flag) {
            case "finalpayment": return finalPayment();
            case "cbsc_reg_": return register();
            case "getconfig": return config();
            case "get_type": return list("CBSCTYPE", c.types.values(), "type_id", "id", "type_name", "name");
            case "getcourses": return list("COURCE", where(c.courses, "type", p("set_typeid")), "cource_id", "id", "cource_name", "name");
            case "getmodules": return list("MODULE", where(c.modules, "course", p("set_courseid")), "module_id", "id", "module_name", "name");
            case "submitdetails": return submitDetails();
            case "get_subjectlist": return subjectList();
            case "getchapter": return chapters();
            case "getresource": return resources();
            case "get_more_resources": return moreResources();
            case "get_more_learn_material": return nodeMaterials(c.learn.get(p("learn_id")));
            case "get_more_practice_material": return nodeMaterials(c.practice.get(p("practice_id")));
            case "get_chapter_list_materials": return chapterNodes();
            case "testpurchase": return testPurchase();
            case "testlist": return testList();
            case "questionslist": return questions();
            case "mcq_quizans": return submitQuiz();
            case "getquiz_result": return quizResults();
            case "getquestions": return resultQuestions();
            case "get_progress": return progress();
            case "getpurchasehistory": return purchaseHistory();
            case "getrewardpoints": return rewardPoints();
            case "userinviteskipped": return inviteSkipped();
            case "userinvite": return invite();
            case "final_payment_learn_materials_list":
            case "getviewmaterialspaid":
            case "finalpayment_resource": return materialPurchase();
            case "getmodulepurchasedetail": return modulePurchase();
            case "getsubsinglepurchasedetail": return subjectPurchase();
            case "viewhistory": return viewHistory();
            default: return promoCheck();
        }
    }

    // ---- helpers

    private String p(String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private State.User user() {
        return p("email").isEmpty() ? null : st.user(p("email"));
    }

    static JsonObject o(String... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return object;
    }

    static JsonObject fail(String message) {
        return o("success", "false", "message", message);
    }

    private static JsonObject ok(String key, JsonArray array) {
        JsonObject reply = o("success", "true");
        reply.add(key, array);
        return reply;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** The items, or one {"isdata":"false"} entry: the app reads element 0 of these arrays. */
    private static JsonArray orNoData(List<JsonObject> items) {
        return items.isEmpty() ? array(Collections.singletonList(o("isdata", "false"))) : array(items);
    }

    /** The items under key; success only if there are any, else the message. */
    private static JsonObject okOrNone(String key, List<JsonObject> items, String message) {
        JsonObject reply = ok(key, array(items));
        if (items.isEmpty()) {
            reply.addProperty("success", "false");
            reply.addProperty("message", message);
        }
        return reply;
    }

    /** Catalogue entries renamed key by key ("type_id" from "id" ...); success only if any. */
    private static JsonObject list(String key, Iterable<JsonObject> entries, String... renames) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject entry : entries) {
            JsonObject item = new JsonObject();
            for (int i = 0; i < renames.length; i += 2) {
                item.addProperty(renames[i], s(entry, renames[i + 1]));
            }
            items.add(item);
        }
        return okOrNone(key, items, "Coming soon");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    static String sha256(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opaque per-item token ("subject_token", "module_token" ...), derived from the item and the merchant key. */
    private String token(String kind, String id) {
        return kind + "-" + sha256(kind + ":" + id + ":" + s(c.config, "paytm_key")).replaceAll("[^A-Za-z0-9]", "").substring(0, 10);
    }

    // ---- access: free in the catalogue, or bought by the user (item, its subject, or a covering module group)

    private boolean ownsGroup(State.User u, JsonObject module, String type) {
        if (u == null || module == null) {
            return false;
        }
        for (JsonElement e : module.getAsJsonArray("groups")) {
            String groupType = s(e.getAsJsonObject(), "type");
            if (u.owned.contains("group:" + s(e.getAsJsonObject(), "id")) && (groupType.equals("all") || groupType.equals(type))) {
                return true;
            }
        }
        return false;
    }

    private boolean subjectOwned(State.User u, JsonObject subject) {
        return u != null && subject != null
                && (u.owned.contains("subject:" + s(subject, "id")) || ownsGroup(u, c.moduleOfSubject(subject), "all"));
    }

    private boolean testOpen(State.User u, JsonObject test) {
        JsonObject subject = c.subjectOfChapter(c.chapterOfTest(test));
        return flag(test, "free") || u != null && (u.owned.contains("test:" + s(test, "id"))
                || subjectOwned(u, subject) || ownsGroup(u, c.moduleOfSubject(subject), "istest"));
    }

    private boolean materialOpen(State.User u, JsonObject material) {
        JsonObject subject = c.subjectOfMaterial(material);
        String groupType = s(material, "type").equals("video") ? "isvideo"
                : s(c.nodeOf.get(s(material, "id")), "kind").equals("practice") ? "worksheet" : "all";
        return flag(material, "free") || u != null && (u.owned.contains("material:" + s(material, "id"))
                || subjectOwned(u, subject) || ownsGroup(u, c.moduleOfSubject(subject), groupType));
    }

    // ---- item shapes

    /** MaterialDetail; the sources are sent only when the material is open to the user. */
    private JsonObject materialDetail(State.User u, JsonObject m) {
        JsonObject node = c.nodeOf.get(s(m, "id"));
        boolean open = materialOpen(u, m);
        JsonObject item = o("isdata", "true", "current_id", s(m, "id"), "current_name", s(m, "name"),
                "current_thumb", s(m, "thumb"), "isfree", String.valueOf(open), "main_id", s(node, "id"),
                "main_name", s(node, "name"), "subject_name", s(c.subjectOfMaterial(m), "name"),
                "chapter_name", s(c.chapters.get(s(node, "chapter")), "name"), "material_type", s(m, "type"));
        JsonArray videos = new JsonArray();
        JsonArray pdfs = new JsonArray();
        if (open && m.has("video")) {
            JsonObject video = m.getAsJsonObject("video");
            videos.add(o("video_source", s(video, "source"), "video_des", s(video, "description"), "video_type", s(video, "type")));
        }
        if (open && m.has("pdf")) {
            pdfs.add(o("material_source", s(m, "pdf")));
        }
        item.add("material_video", videos);
        item.add("material_pdf", pdfs);
        return item;
    }

    private List<JsonObject> resultsOf(State.User u, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject result : st.results) {
            if (u != null && s(result, "email").equals(u.email) && (value.isEmpty() || s(result, key).equals(value))) {
                list.add(result);
            }
        }
        return list;
    }

    /** TestSummary, with the user's attempts of the test. */
    private JsonObject testSummary(State.User u, JsonObject t) {
        JsonObject chapter = c.chapterOfTest(t);
        List<JsonObject> attempts = resultsOf(u, "testid", s(t, "id"));
        JsonObject last = attempts.isEmpty() ? null : attempts.get(attempts.size() - 1);
        String points = s(t.getAsJsonObject("sale"), "purchase_points");
        return o("isdata", "true", "chapter_name", s(chapter, "name"), "subject_name", s(c.subjectOfChapter(chapter), "name"),
                "testname", s(t, "name"), "total_questions", String.valueOf(t.getAsJsonArray("questions").size()),
                "test_discription", s(t, "description"), "testid", s(t, "id"), "last_exam_date", s(last, "datentime"),
                "isfree", String.valueOf(testOpen(u, t)), "total_given_test", String.valueOf(attempts.size()),
                "purchase_points", points.isEmpty() ? "0" : points,
                "test_time", s(t, "time"), "true_ans", last == null ? "0" : s(last, "scoresuccesscount"));
    }

    /** The app's "test_count" entry: over the latest attempt of each test of the chapter. */
    private JsonObject testCount(State.User u, String chapterId) {
        int given = 0, questions = 0, right = 0, wrong = 0;
        for (JsonObject test : c.testsOfChapter(chapterId)) {
            List<JsonObject> attempts = resultsOf(u, "testid", s(test, "id"));
            if (!attempts.isEmpty()) {
                JsonObject last = attempts.get(attempts.size() - 1);
                given++;
                questions += Integer.parseInt(s(last, "total_questions"));
                right += Integer.parseInt(s(last, "scoresuccesscount"));
                wrong += Integer.parseInt(s(last, "scorefailcount"));
            }
        }
        return o("total_given_test", String.valueOf(given), "total_questions", String.valueOf(questions),
                "true_ans", String.valueOf(right), "false_ans", String.valueOf(wrong));
    }

    // ---- A1 .. A6: sign-in, profile, configuration

    /** Until the profile is submitted the answer is the new user's, whose "refer" is "0" while no code was applied or skipped. */
    private JsonObject register() {
        if (p("email").isEmpty()) {
            return o("success", "false", "status", "0", "message", "No e-mail address was sent.");
        }
        State.User u = user();
        if (u == null) {
            u = st.newUser(p("email"), p("first_name"));
        } else if (!u.active()) {
            return o("success", "false", "status", u.status, "message", u.message);
        }
        u.token = p("_token").isEmpty() ? u.token : p("_token");
        u.imei = p("_imei").isEmpty() ? u.imei : p("_imei");
        u.androidId = p("_android_id").isEmpty() ? u.androidId : p("_android_id");
        u.name = u.name.isEmpty() ? p("first_name") : u.name;
        if (u.module.isEmpty()) {
            return o("success", "true", "status", "1", "refer", u.referredBy == null && !u.inviteSkipped ? "0" : "1");
        }
        return o("success", "true", "status", "3", "isfilded", "true");
    }

    private JsonObject submitDetails() {
        State.User u = user();
        if (u == null || !u.active()) {
            return o("success", "false", "status", u == null ? "0" : u.status, "message", u == null ? "Please sign in first." : u.message);
        }
        JsonObject module = c.modules.get(p("module"));
        JsonObject course = c.courses.get(p("cource"));
        if (p("firstname").isEmpty() || module == null || course == null || !s(module, "course").equals(s(course, "id"))
                || !s(course, "type").equals(p("types"))) {
            return o("success", "false", "status", "0", "message", "Please enter your name and pick a type, course and module.");
        }
        u.name = p("firstname");
        u.mobile = p("mobileno");
        u.birthday = p("birthday");
        u.gender = p("gender");
        u.address = p("address");
        u.type = p("types");
        u.course = p("cource");
        u.module = p("module");
        return o("success", "true", "status", "1", "message", "Details saved");
    }

    private JsonObject config() {
        State.User u = user();
        if (u == null) {
            u = new State.User();
            u.customerId = "";
            u.code = "";
            u.email = p("email");
            u.status = "0";
            u.message = "No account for this e-mail address. Please sign in again.";
        }
        JsonObject reply = o("success", "true");
        JsonObject app = u.app == null ? c.config : u.app;
        reply.add("APP", array(Collections.singletonList(o("app_version", s(app, "app_version"),
                "version_name", s(app, "version_name"), "forceUpdate", s(app, "forceUpdate")))));
        JsonObject d = o("customer_id", u.customerId, "first_name", u.name, "mobile", u.mobile, "email", u.email,
                "token", u.token, "imei", u.imei, "android_id", u.androidId, "current_reward", String.valueOf(u.points),
                "status", u.status, "message", u.message, "paytm_conf", s(c.config, "paytm_mid"), "promo", u.code,
                "type_id", u.type, "type_name", s(c.types.get(u.type), "name"),
                "cource_id", u.course, "cource_name", s(c.courses.get(u.course), "name"),
                "module_id", u.module, "module_name", s(c.modules.get(u.module), "name"),
                "enableads", s(c.config, "enableads"), "adscount", s(c.config, "adscount"),
                "address", u.address, "gender", u.gender, "birthday", u.birthday, "whatsapp_no", s(c.config, "whatsapp_no"));
        d.add("rewardpoints", array(newestFirst(u.rewards)));
        JsonArray topics = new JsonArray();
        for (JsonElement topic : c.config.getAsJsonArray("topics")) {
            topics.add(o("topic_name", topic.getAsString()));
        }
        d.add("TOPICNAMES", topics);
        reply.add("USERDETAILS", array(Collections.singletonList(d)));
        return reply;
    }

    // ---- A7 .. A12: content listings

    private JsonObject subjectList() {
        JsonObject module = c.modules.get(p("moduleid"));
        if (module == null) {
            return fail("Coming soon");
        }
        State.User u = user();
        List<JsonObject> subjects = new ArrayList<>(), forSale = new ArrayList<>(), groups = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>(), tests = new ArrayList<>();
        for (JsonObject subject : where(c.subjects, "module", s(module, "id"))) {
            subjects.add(o("subject_id", s(subject, "id"), "subject_name", s(subject, "name"), "module_id", s(module, "id"),
                    "module_name", s(module, "name"), "startcolor", s(subject, "startcolor"), "lastcolor", s(subject, "lastcolor"),
                    "subject_thumb", s(subject, "thumb"), "subject_background", s(subject, "background")));
            JsonObject sale = subject.getAsJsonObject("sale");
            if (sale != null && !subjectOwned(u, subject)) {
                forSale.add(o("subject_token", token("subject", s(subject, "id")), "module_id", s(module, "id"),
                        "module_name", s(module, "name"), "subject_id", s(subject, "id"), "subject_name", s(subject, "name"),
                        "subject_thumb", s(subject, "thumb"), "max_points", s(sale, "max_points"), "group_id", s(sale, "group_id"),
                        "final_price", s(sale, "final_price"), "isclickable", String.valueOf(!sale.has("clickable") || flag(sale, "clickable"))));
            }
            for (JsonObject material : c.materialsOfSubject(s(subject, "id"))) {
                if (flag(material, "dashboard")) {
                    videos.add(materialDetail(u, material));
                }
            }
        }
        for (JsonElement e : module.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!ownsGroup(u, module, s(g, "type"))) {
                groups.add(o("module_token", token("group", s(g, "id")), "module_id", s(module, "id"), "module_title", s(g, "title"),
                        "module_name", s(module, "name"), "module_thumb", s(module, "thumb"), "module_type", s(g, "type"),
                        "max_use_points", s(g, "max_points"), "mgroup_id", s(g, "id"), "mfinal_price", s(g, "final_price")));
            }
        }
        for (JsonObject test : c.testsOfModule(s(module, "id"))) {
            tests.add(testSummary(u, test));
        }
        JsonObject reply = ok("SUBJECT", array(subjects));
        reply.add("SUBJECTPURCHASE", array(forSale));
        reply.add("MODULEGROUP", array(groups));
        reply.add("DASHBORD_VIDEOS", orNoData(videos));
        reply.add("TESTLIST", orNoData(tests));
        reply.add("TESTRESULT", orNoData(newestFirst(resultsOf(u, "moduleid", s(module, "id")))));
        return reply;
    }

    private JsonObject chapters() {
        State.User u = user();
        JsonObject subject = c.subjects.get(p("subjectid"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject chapter : where(c.chapters, "subject", p("subjectid"))) {
            JsonObject item = o("isdata", "true", "subject_id", s(subject, "id"), "chapter_id", s(chapter, "id"),
                    "subject_name", s(subject, "name"), "chapter_name", s(chapter, "name"), "chapter_thumb", s(chapter, "thumb"),
                    "isclickable", "true", "startcolor", s(subject, "startcolor"), "lastcolor", s(subject, "lastcolor"),
                    "total_test", String.valueOf(c.testsOfChapter(s(chapter, "id")).size()));
            item.add("test_count", array(Collections.singletonList(testCount(u, s(chapter, "id")))));
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("subject_chapters", orNoData(items));
        return reply;
    }

    private JsonObject resources() {
        JsonObject subject = c.subjects.get(p("subjectid"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject resource : where(c.resources, "subject", p("subjectid"))) {
            items.add(o("isdata", "true", "subject_id", s(subject, "id"), "subject_name", s(subject, "name"),
                    "resource_id", s(resource, "id"), "resource_name", s(resource, "name"), "resource_thumb", s(resource, "thumb"),
                    "isclickable", "true", "startcolor", s(subject, "startcolor"), "lastcolor", s(subject, "lastcolor")));
        }
        JsonObject reply = new JsonObject();
        reply.add("subject_resource", orNoData(items));
        return reply;
    }

    /** MoreResource rows; each is also the MaterialDetail of the resource's material. */
    private JsonObject moreResources() {
        JsonObject resource = c.resources.get(p("resource_id"));
        if (resource == null) {
            return fail("No such resource");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : resource.getAsJsonArray("materials")) {
            JsonObject item = materialDetail(user(), c.materials.get(id.getAsString()));
            item.addProperty("more_resource_name", s(item, "current_name"));
            items.add(item);
        }
        return ok("MORERESOURCE", array(items));
    }

    private JsonObject nodeMaterials(JsonObject node) {
        if (node == null) {
            return fail("Coming soon");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : node.getAsJsonArray("materials")) {
            items.add(materialDetail(user(), c.materials.get(id.getAsString())));
        }
        return ok("COMMONDETAILS", array(items));
    }

    private JsonObject chapterNodes() {
        JsonObject chapter = c.chapters.get(p("get_chapter_id"));
        if (chapter == null) {
            return fail("No such chapter");
        }
        List<JsonObject> learn = new ArrayList<>(), practice = new ArrayList<>();
        for (JsonElement e : chapter.getAsJsonArray("learn")) {
            JsonObject n = e.getAsJsonObject();
            learn.add(o("isdata", "true", "learn_id", s(n, "id"), "chapter_id", s(chapter, "id"), "chapter_name", s(chapter, "name"),
                    "chapter_learn_name", s(n, "name"), "learn_thumb", s(n, "thumb"), "isclickable", "true"));
        }
        for (JsonElement e : chapter.getAsJsonArray("practice")) {
            JsonObject n = e.getAsJsonObject();
            practice.add(o("isdata", "true", "practice_id", s(n, "id"), "chapter_id", s(chapter, "id"),
                    "chapter_practice_name", s(n, "name"), "chapter_name", s(chapter, "name"), "practice_thumb", s(n, "thumb"),
                    "isclickable", "true"));
        }
        JsonObject entry = o("chapter_id", s(chapter, "id"));
        entry.add("chapter_learn", orNoData(learn));
        entry.add("chapter_practice", orNoData(practice));
        return ok("CHAPTERLIST", array(Collections.singletonList(entry)));
    }

    // ---- A13 .. A18: tests, quiz results, progress

    private JsonObject testList() {
        State.User u = user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject test : c.testsOfChapter(p("chapteridd"))) {
            items.add(testSummary(u, test));
        }
        JsonObject reply = okOrNone("TESTLIST", items, "No tests in this chapter yet");
        reply.addProperty("total_test", String.valueOf(items.size()));
        return reply;
    }

    /** The test's questions as the app's Question records; "option3"/"option4" are "" when absent. */
    private static JsonObject question(JsonObject q) {
        JsonArray options = q.getAsJsonArray("options");
        JsonObject item = o("questionId", s(q, "id"), "question", s(q, "question"), "is_data", "true",
                "question_status", "1", "question_thumb", s(q, "thumb"), "currrect_ans", s(q, "answer"),
                "question_type", s(q, "type"), "givenAnswer", "", "istrue", "");
        for (int i = 1; i <= 4; i++) {
            item.addProperty("option" + i, i <= options.size() ? options.get(i - 1).getAsString() : "");
        }
        return item;
    }

    private JsonObject questions() {
        JsonObject test = c.tests.get(p("testid"));
        if (test == null) {
            return fail("No such test");
        }
        if (!testOpen(user(), test)) {
            return fail("This test is locked. Buy it to attempt it.");
        }
        if (test.getAsJsonArray("questions").size() == 0) {
            return fail("No questions in this test yet");
        }
        JsonObject chapter = c.chapterOfTest(test);
        JsonObject subject = c.subjectOfChapter(chapter);
        JsonObject module = c.moduleOfSubject(subject);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement q : test.getAsJsonArray("questions")) {
            items.add(question(q.getAsJsonObject()));
        }
        JsonObject reply = o("success", "true", "module_id", s(module, "id"), "cource_id", s(module, "course"),
                "subject_id", s(subject, "id"), "chapter_id", s(chapter, "id"), "test_name", s(test, "name"));
        reply.add("QUESTIONSLIST", array(items));
        return reply;
    }

    /** Scores the submitted answers ("1".."4", or -1/0 for none) against the stored right answers. */
    private JsonObject submitQuiz() {
        State.User u = user();
        JsonObject test = c.tests.get(p("testid"));
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        if (test == null || !testOpen(u, test)) {
            return fail("This test cannot be submitted.");
        }
        Map<String, String> given = new TreeMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(p("quizans")).getAsJsonArray()) {
                given.put(s(e.getAsJsonObject(), "questionId"), s(e.getAsJsonObject(), "givenAnswer"));
            }
        } catch (RuntimeException e) {
            return fail("The answers could not be read.");
        }
        String resultId = st.nextResultId();
        JsonArray questions = new JsonArray();
        int right = 0, wrong = 0;
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = question(e.getAsJsonObject());
            String answer = given.containsKey(s(q, "questionId")) ? given.get(s(q, "questionId")) : "-1";
            String option = answer.matches("[1-4]") ? "option" + answer : "-1";
            boolean correct = option.equals(s(q, "currrect_ans"));
            right += correct ? 1 : 0;
            wrong += !correct && !option.equals("-1") ? 1 : 0;
            q.addProperty("resultid", resultId);
            q.addProperty("givenAnswer", option);
            q.addProperty("istrue", String.valueOf(correct));
            questions.add(q);
        }
        JsonObject chapter = c.chapterOfTest(test);
        JsonObject subject = c.subjectOfChapter(chapter);
        JsonObject module = c.moduleOfSubject(subject);
        JsonObject result = o("isdata", "true", "chapter_name", s(chapter, "name"), "chapterid", s(chapter, "id"),
                "datentime", p("datentime").isEmpty() ? State.now() : p("datentime"), "email", u.email,
                "module_name", s(module, "name"), "moduleid", s(module, "id"), "resultid", resultId,
                "score", String.valueOf(right), "scorefailcount", String.valueOf(wrong), "scoresuccesscount", String.valueOf(right),
                "subject_name", s(subject, "name"), "subjectid", s(subject, "id"), "testid", s(test, "id"),
                "test_time", s(test, "time"), "testname", s(test, "name"), "testtoken", token("test", s(test, "id")),
                "timetaken", p("timetaken"), "total_questions", String.valueOf(questions.size()),
                "usertype", p("usertype").isEmpty() ? "student" : p("usertype"));
        result.add("questions", questions);
        st.results.add(result);
        return ok("TESTRESULT", array(Collections.singletonList(result)));
    }

    private JsonObject quizResults() {
        State.User u = user();
        if (u == null) {
            return fail("Please sign in first.");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject result : newestFirst(resultsOf(u, "chapterid", p("chapterid")))) {
            if ((p("moduleid").isEmpty() || s(result, "moduleid").equals(p("moduleid")))
                    && (p("subjectid").isEmpty() || s(result, "subjectid").equals(p("subjectid")))) {
                items.add(result);
            }
        }
        return ok("TESTRESULT", array(items));
    }

    private JsonObject resultQuestions() {
        for (JsonObject result : resultsOf(user(), "resultid", p("rid"))) {
            JsonObject reply = o("success", "true", "status", "1");
            reply.add("questions", result.getAsJsonArray("questions"));
            return reply;
        }
        return o("success", "false", "status", "0", "message", "No such result");
    }

    private JsonObject progress() {
        JsonObject module = c.modules.get(p("moduleid"));
        State.User u = user();
        if (module == null || u == null) {
            return fail("No progress for this module");
        }
        List<JsonObject> results = resultsOf(u, "moduleid", s(module, "id"));
        Set<String> given = new HashSet<>();
        for (JsonObject result : results) {
            given.add(s(result, "testid"));
        }
        JsonObject last = results.isEmpty() ? null : results.get(results.size() - 1);
        JsonObject reply = o("success", "true", "module_total_test", String.valueOf(c.testsOfModule(s(module, "id")).size()),
                "module_total_given_test", String.valueOf(given.size()),
                "module_total_chapter", String.valueOf(c.chaptersOfModule(s(module, "id")).size()));
        for (String key : new String[]{"score", "datentime", "usertype", "scoresuccesscount", "scorefailcount", "timetaken",
                "moduleid", "subjectid", "subject_name", "chapterid", "chapter_name"}) {
            reply.addProperty(key, s(last, key));
        }
        reply.addProperty("test_id", s(last, "testid"));
        List<JsonObject> analysis = new ArrayList<>();
        for (JsonObject subject : where(c.subjects, "module", s(module, "id"))) {
            int questions = 0, right = 0;
            for (JsonObject chapter : where(c.chapters, "subject", s(subject, "id"))) {
                JsonObject count = testCount(u, s(chapter, "id"));
                questions += Integer.parseInt(s(count, "total_questions"));
                right += Integer.parseInt(s(count, "true_ans"));
            }
            analysis.add(o("subject_id", s(subject, "id"), "subject_name", s(subject, "name"), "subject_thumb", s(subject, "thumb"),
                    "total_questions", String.valueOf(questions), "true_ans", String.valueOf(right), "module_id", s(module, "id")));
        }
        reply.add("SUBJECT_ANALYSIS", array(analysis));
        return reply;
    }

    // ---- A19 .. A22: history, rewards, referral

    private JsonObject purchaseHistory() {
        State.User u = user();
        if (u == null) {
            return fail("Please sign in first.");
        }
        return okOrNone("HISTORY", newestFirst(u.history), "No purchases yet");
    }

    private JsonObject rewardPoints() {
        State.User u = user();
        if (u == null) {
            return o("success", "false", "status", "0", "message", "Please sign in first.");
        }
        JsonObject reply = ok("rewardpoints", array(newestFirst(u.rewards)));
        reply.addProperty("status", "1");
        return reply;
    }

    /** A code of another active user credits both sides per the reward rules, once per user. */
    private JsonObject invite() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        State.User owner = st.byCode(p("promo"));
        if (owner == null || !owner.active()) {
            return fail("Invalid referral code");
        }
        if (owner == u) {
            return fail("You cannot use your own referral code");
        }
        if (u.referredBy != null) {
            return fail("A referral code has already been applied");
        }
        u.referredBy = owner.code;
        st.reward(owner, "credited", Integer.parseInt(s(c.rewards, "referrer_points")),
                "Referral: " + (u.name.isEmpty() ? u.email : u.name) + " joined with your code", "");
        int points = st.reward(u, "credited", Integer.parseInt(s(c.rewards, "referee_points")), "Joined with code " + owner.code, "");
        return o("success", "true", "message", "Referral applied: " + points + " points added");
    }

    private JsonObject inviteSkipped() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        u.inviteSkipped = true;
        return o("success", "true", "message", "Referral skipped");
    }

    /** Nothing reads the views back, so none is kept. */
    private JsonObject viewHistory() {
        return user() == null ? fail("Please sign in first.") : o("success", "true");
    }

    // ---- A23 .. A28: purchase cards (each issues a fresh order id, "mtid"), promo codes, payment

    private JsonObject materialPurchase() {
        State.User u = user();
        JsonObject m = c.materials.get(p("current_id"));
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        if (m == null || !m.has("sale")) {
            return fail("This material is not for sale");
        }
        if (materialOpen(u, m)) {
            return fail("You already have this material");
        }
        JsonObject sale = m.getAsJsonObject("sale");
        JsonObject node = c.nodeOf.get(s(m, "id"));
        State.Order order = st.newOrder(u, "material", s(m, "id"), s(m, "name"), s(m, "thumb"),
                s(c.subjectOfMaterial(m), "name"), s(sale, "final_price"));
        return ok("PAYMENTPRACTICEMOREMATERIALS", array(Collections.singletonList(o("main_token", token("node", s(node, "id")),
                "mtid", order.id, "main_id", s(node, "id"), "current_token", token("material", s(m, "id")),
                "discount", s(sale, "discount"), "current_id", s(m, "id"), "current_name", s(m, "name"),
                "current_thumb", s(m, "thumb"), "current_discription", s(sale, "description"),
                "current_price", s(sale, "price"), "final_price", s(sale, "final_price"),
                "max_purchase_points", s(sale, "max_points")))));
    }

    private JsonObject modulePurchase() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        JsonObject module = c.modules.get(p("moduleid"));
        JsonObject group = c.groups.get(p("mgroup_id"));
        if (group == null && module != null && module.getAsJsonArray("groups").size() != 0) {
            group = module.getAsJsonArray("groups").get(0).getAsJsonObject();
        }
        if (group == null || module != null && module != c.moduleOfGroup.get(s(group, "id"))) {
            return fail("This pack is not for sale");
        }
        module = c.moduleOfGroup.get(s(group, "id"));
        if (ownsGroup(u, module, s(group, "type"))) {
            return fail("You already own this pack");
        }
        JsonObject course = c.courses.get(s(module, "course"));
        State.Order order = st.newOrder(u, "group", s(group, "id"), s(group, "title"), s(module, "thumb"), s(course, "name"),
                s(group, "final_price"));
        return ok("MODULEGROUP", array(Collections.singletonList(o("module_token", token("group", s(group, "id")),
                "module_id", s(module, "id"), "module_name", s(module, "name"), "module_title", s(group, "title"),
                "module_thumb", s(module, "thumb"), "mtid", order.id, "module_discount", s(group, "discount"),
                "m_expire_date", s(module, "expire_date"), "mfinal_price", s(group, "final_price"),
                "cource_id", s(course, "id"), "cource_name", s(course, "name"), "module_price", s(group, "price"),
                "module_discription", s(group, "description")))));
    }

    private JsonObject subjectPurchase() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        JsonObject subject = c.subjects.get(p("subid"));
        JsonObject sale = subject == null ? null : subject.getAsJsonObject("sale");
        if (sale == null || !p("groupid").isEmpty() && !p("groupid").equals(s(sale, "group_id"))) {
            return fail("This subject is not for sale");
        }
        if (subjectOwned(u, subject)) {
            return fail("You already own this subject");
        }
        State.Order order = st.newOrder(u, "subject", s(subject, "id"), s(subject, "name"), s(subject, "thumb"),
                s(c.moduleOfSubject(subject), "name"), s(sale, "final_price"));
        return ok("GROUPDETAILS", array(Collections.singletonList(o("subject_token", token("subject", s(subject, "id")),
                "mtid", order.id, "subject_id", s(subject, "id"), "subject_name", s(subject, "name"),
                "subject_thumb", s(subject, "thumb"), "sub_price", s(sale, "price"), "discount", s(sale, "discount"),
                "final_price", s(sale, "final_price"), "discription", s(sale, "description")))));
    }

    private JsonObject testPurchase() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        JsonObject test = c.tests.get(p("testid"));
        if (test == null || !test.has("sale")) {
            return fail("This test is not for sale");
        }
        if (testOpen(u, test)) {
            return fail("You already have this test");
        }
        JsonObject sale = test.getAsJsonObject("sale");
        JsonObject chapter = c.chapterOfTest(test);
        JsonObject subject = c.subjectOfChapter(chapter);
        JsonObject module = c.moduleOfSubject(subject);
        JsonObject course = c.courses.get(s(module, "course"));
        State.Order order = st.newOrder(u, "test", s(test, "id"), s(test, "name"), s(subject, "thumb"), s(module, "name"),
                s(sale, "final_price"));
        return ok("PURCHASETEST", array(Collections.singletonList(o("cource_id", s(course, "id"), "module_id", s(module, "id"),
                "mtid", order.id, "subject_id", s(subject, "id"), "chapter_id", s(chapter, "id"),
                "cource_name", s(course, "name"), "module_name", s(module, "name"), "chapter_name", s(chapter, "name"),
                "subject_name", s(subject, "name"), "final_price", s(sale, "final_price"), "exam_duration", s(test, "time"),
                "test_discount", s(sale, "discount"), "test_discription", s(test, "description"),
                "max_purchase_points", s(sale, "max_points"), "test_name", s(test, "name"), "testid", s(test, "id"),
                "test_price", s(sale, "price")))));
    }

    /** A code is valid between its dates, and only for its module when it names one. */
    private JsonObject promoCheck() {
        JsonObject promo = c.promos.get(p("promocode").toUpperCase());
        if (promo == null) {
            return o("success", "false", "status", "0", "message", "Invalid promo code");
        }
        String today = State.today();
        if (today.compareTo(s(promo, "start_date")) < 0 || today.compareTo(s(promo, "expire_date")) > 0) {
            return o("success", "false", "status", "0", "message", "This promo code has expired");
        }
        String moduleId = p("moduleid").isEmpty() ? s(c.moduleOfSubject(c.subjects.get(p("subjectid"))), "id") : p("moduleid");
        if (!s(promo, "module").isEmpty() && !s(promo, "module").equals(moduleId)) {
            return o("success", "false", "status", "0", "message", "This promo code is not valid for this item");
        }
        JsonObject item = o("promo_id", s(promo, "id"), "promo_code", s(promo, "code"), "promo_discription", s(promo, "description"),
                "promo_discount", s(promo, "discount"), "start_date", s(promo, "start_date"), "expire_date", s(promo, "expire_date"),
                "subjectid", p("subjectid"), "subjecttoken", p("subjectid").isEmpty() ? "" : token("subject", p("subjectid")),
                "moduleid", p("moduleid"), "moduletoken", p("moduleid").isEmpty() ? "" : token("module", p("moduleid")),
                "ismodule", p("ismodule").isEmpty() ? "false" : p("ismodule"),
                "issubject", p("issubject").isEmpty() ? "false" : p("issubject"), "is_valid", "true");
        JsonObject reply = ok("PROMOCODE", array(Collections.singletonList(item)));
        reply.addProperty("status", "1");
        reply.addProperty("message", s(promo, "discount") + "% off applied");
        return reply;
    }

    /**
     * Records a Paytm result for one of this user's orders. A purchase is recorded only when the
     * payment says success and carries the checksum this server issued for the order; a failed
     * payment is only written to the history. A paid subject or pack answers the PDFs it opens
     * (CURRENTPURCHASEMATERIAL: the older purchase screen opens the first in the PDF viewer).
     */
    private JsonObject finalPayment() {
        State.User u = user();
        if (u == null || !u.active()) {
            return fail("Please sign in first.");
        }
        String orderId = p("orderid").isEmpty() ? p("PAYTM_ORDERID") : p("orderid");
        State.Order order = st.orders.get(orderId);
        if (order == null || !order.email.equals(u.email)) {
            return fail("Unknown order " + orderId);
        }
        boolean paid = p("issuccess").equals("true") && p("PAYTM_STATUS").equals("TXN_SUCCESS");
        if (paid && (order.checksum == null || !order.checksum.replace("=", "").equals(p("PAYTM_CHECKSUMHASH").replace("=", "")))) {
            return fail("The payment could not be verified");
        }
        if (paid && u.owned.contains(order.kind + ":" + order.itemId)) {
            return fail("Order " + orderId + " was already recorded");
        }
        u.history.add(o("product_name", order.name, "product_txnID", p("PAYTM_TXNID").isEmpty() ? order.id : p("PAYTM_TXNID"),
                "product_thumb", order.thumb, "package_name", order.pack, "transition_date", State.now(),
                "amount", p("PAYTM_TXNAMOUNT").isEmpty() ? order.price : p("PAYTM_TXNAMOUNT"),
                "status", paid ? "TXN_SUCCESS" : p("PAYTM_STATUS").isEmpty() ? "TXN_FAILURE" : p("PAYTM_STATUS")));
        if (!paid) {
            return o("success", "true", "message", "Payment not completed; nothing was purchased");
        }
        u.owned.add(order.kind + ":" + order.itemId);
        if (p("is_coin").equals("true") && !p("coins").isEmpty()) {
            st.reward(u, "debited", (int) Double.parseDouble(p("coins")), "Used on " + order.name, "");
        }
        JsonObject reply = o("success", "true", "message", order.name + " purchased");
        if (order.kind.equals("subject") || order.kind.equals("group")) {
            List<JsonObject> items = new ArrayList<>(), bought = new ArrayList<>();
            for (JsonObject subject : order.kind.equals("group") ? where(c.subjects, "module", s(c.moduleOfGroup.get(order.itemId), "id"))
                    : Collections.singletonList(c.subjects.get(order.itemId))) {
                bought.addAll(c.materialsOfSubject(s(subject, "id")));
            }
            for (JsonObject m : bought) {
                if (!m.has("pdf") || !materialOpen(u, m)) {
                    continue;
                }
                JsonObject node = c.nodeOf.get(s(m, "id"));
                JsonObject sale = m.getAsJsonObject("sale");
                JsonObject item = o("current_id", s(m, "id"), "current_name", s(m, "name"),
                        "current_price", sale == null ? "0" : s(sale, "price"),
                        "current_source", s(m, "pdf"),
                        "current_thumb", s(m, "thumb"), "discount", sale == null ? "0" : s(sale, "discount"),
                        "final_price", sale == null ? "0" : s(sale, "final_price"), "isclickable", "true", "isfree", "true",
                        "main_id", s(node, "id"), "main_name", s(node, "name"));
                items.add(item);
            }
            reply.add("CURRENTPURCHASEMATERIAL", array(items));
        }
        return reply;
    }

    /**
     * Paytm checksum: SHA-256 (Base64) over the sorted key=value pairs sent, joined by '|', plus the
     * merchant key. Remembered for the order so finalpayment can check it.
     */
    synchronized JsonObject checksum(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("CHECKSUMHASH");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('|');
        }
        // Paytm's own checksum adds a random salt and encrypts the digest with the merchant key,
        // so it differs from call to call. Here the hash is a bare SHA-256 of the sorted pairs and
        // the key, so the same parameters always give the same hash.
        String hash = sha256(text.append(s(c.config, "paytm_key")).toString());
        String orderId = params.containsKey("ORDER_ID") ? params.get("ORDER_ID") : "";
        State.Order order = st.orders.get(orderId);
        if (order != null) {
            order.checksum = hash;
        }
        return o("CHECKSUMHASH", hash, "ORDER_ID", orderId, "payt_STATUS", order == null ? "0" : "1");
    }
}
