package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (test code, not app code): upLoadImg ("File"),
 * multipart, sent without a token. Each file part is kept in "files" (Id, RelativePath, FileName,
 * Size; the bytes are not kept) and answered in upload order as {Id, RelativePath}, the shape of
 * PhotoBean. Other calls turn the ids they are sent back into images with {@link #image}.
 */
final class FileCalls {

    private FileCalls() {
    }

    static void register(Router r) {
        r.post("File", FileCalls::upLoadImg);
    }

    static JsonElement upLoadImg(Router.Req req) {
        JsonArray data = new JsonArray();
        for (Router.Part p : req.parts()) {
            if (p.filename == null) continue;
            if (p.bytes.length == 0) return Reply.bad("文件为空：" + p.filename);
            JsonObject f = new JsonObject();
            String id = req.store.newId("file");
            f.addProperty("Id", id);
            f.addProperty("RelativePath", "Upload/" + id + "/" + p.filename);
            f.addProperty("FileName", p.filename);
            f.addProperty("Size", p.bytes.length);
            req.store.insert("files", f);
            JsonObject answer = new JsonObject();
            answer.add("Id", f.get("Id"));
            answer.add("RelativePath", f.get("RelativePath"));
            data.add(answer);
        }
        if (data.size() == 0) return Reply.bad("没有上传文件");
        return Reply.ok(data);
    }

    /** An uploaded file as the app's Image bean reads it, or null for an unknown id. */
    static JsonObject image(Store s, String id) {
        JsonObject f = s.find("files", "Id", id);
        if (f == null) return null;
        JsonObject img = new JsonObject();
        img.add("Id", f.get("Id"));
        img.add("RelativePath", f.get("RelativePath"));
        img.add("MediumThumbnail", f.get("RelativePath"));
        img.add("SmallThumbnail", f.get("RelativePath"));
        return img;
    }

    /** The images of a list of file ids sent as a JSON array; unknown ids are refused (null). */
    static JsonArray images(Store s, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || ids.isJsonNull()) return out;
        if (!ids.isJsonArray()) return null;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject img = image(s, id.getAsString());
            if (img == null) return null;
            out.add(img);
        }
        return out;
    }
}
