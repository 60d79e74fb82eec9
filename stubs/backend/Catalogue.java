// Stand-in for the app's backend, which cannot be had here: the catalogue it serves, read once from
// catalogue.json (types, courses, modules with their sale groups, subjects, chapters with learn and
// practice nodes, resources, materials, tests with questions, promo codes, reward rules, seeded users).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalogue {

    final JsonObject config, rewards;
    final JsonArray users;
    final Map<String, JsonObject> types = new LinkedHashMap<>(), courses = new LinkedHashMap<>(),
            modules = new LinkedHashMap<>(), groups = new LinkedHashMap<>(), subjects = new LinkedHashMap<>(),
            chapters = new LinkedHashMap<>(), learn = new LinkedHashMap<>(), practice = new LinkedHashMap<>(),
            resources = new LinkedHashMap<>(), materials = new LinkedHashMap<>(), tests = new LinkedHashMap<>(),
            promos = new LinkedHashMap<>();
    /** Material id to the node (learn, practice or resource) that lists it; the node carries "kind". */
    final Map<String, JsonObject> nodeOf = new LinkedHashMap<>();
    /** Module group id to its module. */
    final Map<String, JsonObject> moduleOfGroup = new LinkedHashMap<>();

    Catalogue(File file) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        config = root.getAsJsonObject("config");
        rewards = root.getAsJsonObject("rewards");
        users = root.getAsJsonArray("users");
        index(root, "types", types);
        index(root, "courses", courses);
        index(root, "modules", modules);
        index(root, "subjects", subjects);
        index(root, "chapters", chapters);
        index(root, "resources", resources);
        index(root, "materials", materials);
        index(root, "tests", tests);
        for (JsonElement e : root.getAsJsonArray("promos")) {
            promos.put(s(e.getAsJsonObject(), "code").toUpperCase(), e.getAsJsonObject());
        }
        for (JsonObject module : modules.values()) {
            for (JsonElement g : module.getAsJsonArray("groups")) {
                groups.put(s(g.getAsJsonObject(), "id"), g.getAsJsonObject());
                moduleOfGroup.put(s(g.getAsJsonObject(), "id"), module);
            }
        }
        for (JsonObject chapter : chapters.values()) {
            nodes(chapter, "learn", learn);
            nodes(chapter, "practice", practice);
        }
        for (JsonObject resource : resources.values()) {
            resource.addProperty("kind", "resource");
            for (JsonElement m : resource.getAsJsonArray("materials")) {
                nodeOf.put(m.getAsString(), resource);
            }
        }
    }

    private static void index(JsonObject root, String key, Map<String, JsonObject> map) {
        for (JsonElement e : root.getAsJsonArray(key)) {
            map.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    /** Learn and practice nodes get "kind" and "chapter" so a material leads back to its chapter. */
    private void nodes(JsonObject chapter, String kind, Map<String, JsonObject> map) {
        for (JsonElement e : chapter.getAsJsonArray(kind)) {
            JsonObject node = e.getAsJsonObject();
            node.addProperty("kind", kind);
            node.addProperty("chapter", s(chapter, "id"));
            map.put(s(node, "id"), node);
            for (JsonElement m : node.getAsJsonArray("materials")) {
                nodeOf.put(m.getAsString(), node);
            }
        }
    }

    /** The string value of key, "" when absent or null. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        return o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Values of map whose field key equals value, in catalogue order. */
    static List<JsonObject> where(Map<String, JsonObject> map, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : map.values()) {
            if (s(o, key).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject subjectOfChapter(JsonObject chapter) {
        return chapter == null ? null : subjects.get(s(chapter, "subject"));
    }

    JsonObject moduleOfSubject(JsonObject subject) {
        return subject == null ? null : modules.get(s(subject, "module"));
    }

    JsonObject chapterOfTest(JsonObject test) {
        return chapters.get(s(test, "chapter"));
    }

    /** The subject a material belongs to, through its learn/practice node's chapter or its resource. */
    JsonObject subjectOfMaterial(JsonObject material) {
        JsonObject node = nodeOf.get(s(material, "id"));
        if (node == null) {
            return null;
        }
        return node.has("chapter") ? subjectOfChapter(chapters.get(s(node, "chapter"))) : subjects.get(s(node, "subject"));
    }

    List<JsonObject> testsOfChapter(String chapterId) {
        return where(tests, "chapter", chapterId);
    }

    List<JsonObject> chaptersOfModule(String moduleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject subject : where(subjects, "module", moduleId)) {
            list.addAll(where(chapters, "subject", s(subject, "id")));
        }
        return list;
    }

    List<JsonObject> testsOfModule(String moduleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject chapter : chaptersOfModule(moduleId)) {
            list.addAll(testsOfChapter(s(chapter, "id")));
        }
        return list;
    }

    List<JsonObject> materialsOfSubject(String subjectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject material : materials.values()) {
            if (s(subjectOfMaterial(material), "id").equals(subjectId)) {
                list.add(material);
            }
        }
        return list;
    }
}
