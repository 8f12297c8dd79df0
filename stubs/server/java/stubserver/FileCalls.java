package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Part of the stand-in for the app's server (test code, not app code): upLoadImg ("File"), a
 * multipart upload of photos ("photo" parts) or a voice clip ("video" part). Each file part is
 * kept as a "files" row with its name, size and bytes (Base64); the answer's data lists
 * {Id, RelativePath} per file, in part order. RelativePath is a full address on this server,
 * which serves the bytes there (Pictures), so nothing outside loopback is asked for the picture.
 */
final class FileCalls {

    private FileCalls() {
    }

    static void register(Router r) {
        r.post("File", FileCalls::upLoadImg);
    }

    static JsonElement upLoadImg(Router.Req req) {
        JsonArray data = new JsonArray();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Router.Part part : req.parts()) {
            if (part.filename == null || part.filename.isEmpty()) continue;
            JsonObject row = new JsonObject();
            String id = req.store.newId("file");
            row.addProperty("Id", id);
            row.addProperty("FileName", part.filename);
            row.addProperty("Size", part.bytes.length);
            row.addProperty("Bytes", Base64.getEncoder().encodeToString(part.bytes));
            row.addProperty("RelativePath", "http://" + req.header("Host") + "/Upload/" + id + "/" + part.filename);
            row.addProperty("CreateTime", now);
            req.store.insert("files", row);
            data.add(image(row));
        }
        if (data.size() == 0) return Reply.bad("请选择要上传的文件");
        return Reply.ok("上传成功", data);
    }

    /** An uploaded file as the beans read a picture: {Id, RelativePath}; null for an unknown id. */
    static JsonObject image(Store s, String id) {
        JsonObject row = s.find("files", "Id", id);
        return row == null ? null : image(row);
    }

    private static JsonObject image(JsonObject row) {
        JsonObject o = new JsonObject();
        o.add("Id", row.get("Id"));
        o.add("RelativePath", row.get("RelativePath"));
        return o;
    }
}
