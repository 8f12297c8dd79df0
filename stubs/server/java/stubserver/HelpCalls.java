package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): feedback and the member's
 * family contacts (points are MineCalls').
 * - feedBack ("Feedback"): FeedbackType 1 is app feedback, 2 praise, 3 complaint; 2 and 3 need
 *   the person named (FeedbackObject). ImageFiles are ids given by upLoadImg ("files").
 * - getComplainList ("feedbacks/{thirdareaId}"): the member's own feedback of one type in the
 *   area, newest first when isDesc, paged by pageIndex (from 1) and pageSize, with TotalCount.
 * - getContact / addContact / editContact / deleteContact ("PhoneBook/{id}"): the member's own
 *   contacts (Title name, Explain relation, Phone).
 */
final class HelpCalls {

    private HelpCalls() {
    }

    static void register(Router r) {
        r.post("Feedback", HelpCalls::feedBack);
        r.get("feedbacks/{thirdareaId}", HelpCalls::getComplainList);
        r.get("PhoneBook/{id}", HelpCalls::getContact);
        r.post("PhoneBook/{id}", HelpCalls::addContact);
        r.patch("PhoneBook/{id}", HelpCalls::editContact);
        r.delete("PhoneBook/{id}", HelpCalls::deleteContact);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Body {FeedbackType, Content, FeedbackObject, FeedbackIdentity, ThirdAreaId, SecondTubeId, ImageFiles}. */
    static JsonElement feedBack(Router.Req req) {
        JsonObject m = req.member();
        JsonObject body = req.json();
        String type = Store.str(body, "FeedbackType");
        String areaId = Store.str(body, "ThirdAreaId");
        if (type == null || !type.matches("[123]")) return Reply.bad("反馈类型错误");
        if (req.store.area(areaId) == null) return Reply.bad("小区不存在");
        if (!type.equals("1") && empty(Store.str(body, "FeedbackObject"))) return Reply.bad("请输入投诉/表扬相关的人");
        if (type.equals("1") && empty(Store.str(body, "Content"))) return Reply.bad("请填写反馈内容");
        JsonArray images = new JsonArray();
        if (body.has("ImageFiles")) {
            for (JsonElement id : body.getAsJsonArray("ImageFiles")) {
                JsonObject file = req.store.find("files", "Id", id.getAsString());
                if (file == null) return Reply.bad("图片不存在");
                JsonObject img = new JsonObject();
                img.add("RelativePath", file.get("RelativePath"));
                images.add(img);
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("MemberId", Store.str(m, "Id"));
        f.addProperty("FeedbackType", Integer.parseInt(type));
        f.addProperty("FeedbackIdentity", Store.str(body, "FeedbackIdentity"));
        f.addProperty("FeedbackObject", Store.str(body, "FeedbackObject"));
        f.addProperty("Content", Store.str(body, "Content") == null ? "" : Store.str(body, "Content"));
        f.addProperty("ThirdAreaId", areaId);
        f.addProperty("SecondTubeId", Store.str(body, "SecondTubeId"));
        f.add("Images", images);
        f.addProperty("CreateTime", now());
        req.store.insert("feedbacks", f);
        return Reply.ok("提交成功", null);
    }

    /** Query type, pageIndex, pageSize, isDesc, columnInt. */
    static JsonElement getComplainList(Router.Req req) {
        JsonObject m = req.member();
        String areaId = req.path("thirdareaId");
        if (req.store.area(areaId) == null) return Reply.bad("小区不存在");
        List<JsonObject> all = new ArrayList<>(req.store.where("feedbacks", "MemberId", Store.str(m, "Id"),
                "ThirdAreaId", areaId, "FeedbackType", String.valueOf(req.intParam("type", 2))));
        if ("true".equals(req.param("isDesc"))) Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (JsonObject f : Store.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 10))) {
            page.add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", all.size());
        data.add("Data", page);
        return Reply.ok(data);
    }

    /** The caller, when the path id is his own member id; else null. */
    static JsonObject self(Router.Req req) {
        JsonObject m = req.member();
        return req.path("id").equals(Store.str(m, "Id")) ? m : null;
    }

    static JsonElement getContact(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权查看该通讯录");
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store.where("contacts", "MemberId", Store.str(m, "Id"))) list.add(c);
        JsonObject data = new JsonObject();
        data.add("PhoneBook", list);
        return Reply.ok(data);
    }

    /** Copies Title, Explain and Phone of the body into the contact; a message if one is missing. */
    static String fill(JsonObject contact, Router.Req req) {
        for (String key : new String[]{"Title", "Explain", "Phone"}) {
            String v = req.field(key);
            if (empty(v)) return "请填写" + key;
            contact.addProperty(key, v.trim());
        }
        return null;
    }

    /** Body {Title, Explain, Phone}. */
    static JsonElement addContact(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权修改该通讯录");
        JsonObject c = new JsonObject();
        String error = fill(c, req);
        if (error != null) return Reply.bad(error);
        c.addProperty("MemberId", Store.str(m, "Id"));
        req.store.insert("contacts", c);
        return Reply.ok("添加成功", null);
    }

    /** Path: the member's id; body {id, Title, Explain, Phone}. */
    static JsonElement editContact(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权修改该通讯录");
        JsonObject c = req.store.find("contacts", "Id", req.field("id"));
        if (c == null || !Store.str(m, "Id").equals(Store.str(c, "MemberId"))) return Reply.bad("联系人不存在");
        JsonObject edited = c.deepCopy();
        String error = fill(edited, req);
        if (error != null) return Reply.bad(error);
        for (String key : new String[]{"Title", "Explain", "Phone"}) c.add(key, edited.get(key));
        return Reply.ok("修改成功", null);
    }

    /** Path: the contact's id. */
    static JsonElement deleteContact(Router.Req req) {
        JsonObject m = req.member();
        JsonObject c = req.store.find("contacts", "Id", req.path("id"));
        if (c == null || !Store.str(m, "Id").equals(Store.str(c, "MemberId"))) return Reply.bad("联系人不存在");
        req.store.table("contacts").remove(c);
        return Reply.ok("删除成功", null);
    }
}
