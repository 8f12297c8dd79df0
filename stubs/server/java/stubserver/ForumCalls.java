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
 * Part of the stand-in for the app's server (test code, not app code): the neighbourhood forum
 * of net/Api.java — forumPlate, forumList, postForum, bbsBMapply, bbsComments, bbsComment,
 * deleteComment, topForum, delectForum, myCreate, myComment.
 * Plates ("forumPlates", seeded per area) each have at most one moderator (PlateUserId). Posts
 * ("forums") belong to their author, comments ("forumComments") to their writer: only the writer
 * deletes a comment; the author or the plate's moderator deletes a post; only the moderator pins
 * one. Lists are newest first, pinned posts ahead. Applications to moderate are kept in
 * "forumPlateApplies" for the admin side to decide on.
 */
final class ForumCalls {

    private ForumCalls() {
    }

    static void register(Router r) {
        r.get("ForumPlate/Plate", ForumCalls::forumPlate);
        r.get("Forum", ForumCalls::forumList);
        r.post("Forum", ForumCalls::postForum);
        r.post("Forum/ForumplateApply/{forumPlateId}", ForumCalls::bbsBMapply);
        r.get("Forum/{forumId}/Comment", ForumCalls::bbsComments);
        r.post("Forum/{forumId}/Comment", ForumCalls::bbsComment);
        r.delete("Forum/{forumId}/Comment/{commentId}", ForumCalls::deleteComment);
        r.patch("Forum/{forumId}", ForumCalls::topForum);
        r.delete("Forum/{forumId}", ForumCalls::delectForum);
        r.get("Forum/MyCreate", ForumCalls::myCreate);
        r.get("Forum/MyParticipate", ForumCalls::myComment);
    }

    /** Query thirdAreaId: the area's plates by Sort, IsPlateUser telling whether the caller moderates it. */
    static JsonElement forumPlate(Router.Req req) {
        JsonObject me = req.member();
        String areaId = req.param("thirdAreaId");
        if (req.store.area(areaId) == null) return Reply.bad("小区不存在");
        List<JsonObject> plates = req.store.where("forumPlates", "ThirdAreaId", areaId);
        plates.sort((a, b) -> Integer.compare(a.get("Sort").getAsInt(), b.get("Sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject p : plates) {
            JsonObject v = p.deepCopy();
            v.addProperty("IsPlateUser", isModerator(me, p));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", list.size());
        data.add("ForumPlate", list);
        return Reply.ok(data);
    }

    /** Query forumPlateId, pageNo, limit: the plate's posts. */
    static JsonElement forumList(Router.Req req) {
        req.member();
        JsonObject plate = req.store.find("forumPlates", "Id", req.param("forumPlateId"));
        if (plate == null) return Reply.bad("板块不存在");
        List<JsonObject> posts = newestFirst(req.store.where("forums", "ForumPlateId", Store.str(plate, "Id")));
        JsonArray forums = new JsonArray();
        for (JsonObject p : Store.page(posts, req.intParam("pageNo", 1), req.intParam("limit", 10))) {
            forums.add(postView(p));
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", posts.size());
        data.add("Forums", forums);
        return Reply.ok(data);
    }

    /** Body {ForumPlateId, ForumTitle, ForumContent, SecondTubeId, ThirdAreaId, Images?: [file ids]}. */
    static JsonElement postForum(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject plate = s.find("forumPlates", "Id", req.field("ForumPlateId"));
        if (plate == null) return Reply.bad("请选择板块");
        String title = req.field("ForumTitle");
        String content = req.field("ForumContent");
        if (title == null || title.trim().isEmpty()) return Reply.bad("请填写标题");
        if (content == null || content.trim().isEmpty()) return Reply.bad("请填写内容");
        JsonArray images = images(s, req.json().get("Images"));
        if (images == null) return Reply.bad("图片不存在");
        JsonObject post = new JsonObject();
        post.addProperty("Id", s.newId("forum"));
        post.addProperty("ForumPlateId", Store.str(plate, "Id"));
        post.addProperty("ThirdAreaId", Store.str(plate, "ThirdAreaId"));
        post.addProperty("SecondTubeId", Store.str(plate, "SecondTubeId"));
        post.addProperty("ForumTitle", title);
        post.addProperty("ForumContent", content);
        post.add("Images", images);
        post.addProperty("MemberId", Store.str(me, "Id"));
        post.addProperty("MemberName", name(me));
        post.addProperty("CreateTime", now());
        post.addProperty("IsTop", false);
        s.insert("forums", post);
        return Reply.ok("发表成功", null);
    }

    /** The caller asks to moderate a plate of their own area; one open application at a time. */
    static JsonElement bbsBMapply(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject plate = s.find("forumPlates", "Id", req.path("forumPlateId"));
        if (plate == null) return Reply.bad("板块不存在");
        if (!Store.str(plate, "ThirdAreaId").equals(Store.str(me, "ThirdAreaId"))) return Reply.bad("只能申请本小区的板块");
        if (isModerator(me, plate)) return Reply.bad("您已是该模块的版主了~");
        if (!s.where("forumPlateApplies", "ForumPlateId", Store.str(plate, "Id"), "MemberId", Store.str(me, "Id"), "Status", "0").isEmpty()) {
            return Reply.bad("您已提交过申请，请等待审核");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("ForumPlateId", Store.str(plate, "Id"));
        apply.addProperty("MemberId", Store.str(me, "Id"));
        apply.addProperty("Status", 0);
        apply.addProperty("CreateTime", now());
        s.insert("forumPlateApplies", apply);
        return Reply.ok("申请已提交", null);
    }

    /** Query pageNo, limit: the post's comments, newest first. */
    static JsonElement bbsComments(Router.Req req) {
        req.member();
        JsonObject post = req.store.find("forums", "Id", req.path("forumId"));
        if (post == null) return Reply.bad("该帖已删除");
        List<JsonObject> all = newest(req.store.where("forumComments", "ForumId", Store.str(post, "Id")));
        JsonArray comments = new JsonArray();
        for (JsonObject c : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 10))) {
            comments.add(commentView(c));
        }
        JsonObject data = new JsonObject();
        data.add("Comments", comments);
        return Reply.ok(data);
    }

    /** Body {Content}: the caller's comment on the post, answered as stored. */
    static JsonElement bbsComment(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject post = s.find("forums", "Id", req.path("forumId"));
        if (post == null) return Reply.bad("该帖已删除");
        String content = req.field("Content");
        if (content == null || content.trim().isEmpty()) return Reply.bad("请填写评论");
        JsonObject c = new JsonObject();
        c.addProperty("Id", s.newId("comment"));
        c.addProperty("ForumId", Store.str(post, "Id"));
        c.addProperty("MemberId", Store.str(me, "Id"));
        c.addProperty("MemberName", name(me));
        c.addProperty("Content", content);
        c.addProperty("CreateTime", now());
        s.insert("forumComments", c);
        return Reply.ok("评论成功", commentView(c));
    }

    static JsonElement deleteComment(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        List<JsonObject> found = s.where("forumComments", "Id", req.path("commentId"), "ForumId", req.path("forumId"));
        if (found.isEmpty()) return Reply.bad("评论不存在");
        if (!Store.str(me, "Id").equals(Store.str(found.get(0), "MemberId"))) return Reply.bad("只能删除自己的评论");
        s.table("forumComments").remove(found.get(0));
        return Reply.ok("删除成功", null);
    }

    /** Pins the post: the plate's moderator only. */
    static JsonElement topForum(Router.Req req) {
        JsonObject me = req.member();
        JsonObject post = req.store.find("forums", "Id", req.path("forumId"));
        if (post == null) return Reply.bad("该帖已删除");
        if (!isModerator(me, req.store.find("forumPlates", "Id", Store.str(post, "ForumPlateId")))) {
            return Reply.bad("只有版主可以置顶");
        }
        if (post.get("IsTop").getAsBoolean()) return Reply.bad("该帖已置顶");
        post.addProperty("IsTop", true);
        return Reply.ok("置顶成功", null);
    }

    /** Deletes the post and its comments: its author or the plate's moderator. */
    static JsonElement delectForum(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject post = s.find("forums", "Id", req.path("forumId"));
        if (post == null) return Reply.bad("该帖已删除");
        boolean author = Store.str(me, "Id").equals(Store.str(post, "MemberId"));
        if (!author && !isModerator(me, s.find("forumPlates", "Id", Store.str(post, "ForumPlateId")))) {
            return Reply.bad("无权删除该帖");
        }
        s.table("forums").remove(post);
        s.table("forumComments").removeAll(s.where("forumComments", "ForumId", Store.str(post, "Id")));
        return Reply.ok("删除成功", null);
    }

    /** Query thirdAreaId, limit, pageNo: the caller's posts in the area. */
    static JsonElement myCreate(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        List<JsonObject> posts = newest(s.where("forums", "MemberId", Store.str(me, "Id"), "ThirdAreaId", String.valueOf(req.param("thirdAreaId"))));
        JsonArray forums = new JsonArray();
        for (JsonObject p : Store.page(posts, req.intParam("pageNo", 1), req.intParam("limit", 10))) {
            JsonObject v = postView(p);
            v.addProperty("IsPlateUser", isModerator(me, s.find("forumPlates", "Id", Store.str(p, "ForumPlateId"))));
            forums.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", posts.size());
        data.add("Forums", forums);
        return Reply.ok(data);
    }

    /** Query pageNo, limit, thirdAreaId: the caller's comments on posts of the area, with their post. */
    static JsonElement myComment(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        String areaId = String.valueOf(req.param("thirdAreaId"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : newest(s.where("forumComments", "MemberId", Store.str(me, "Id")))) {
            JsonObject post = s.find("forums", "Id", Store.str(c, "ForumId"));
            if (post != null && areaId.equals(Store.str(post, "ThirdAreaId"))) mine.add(c);
        }
        JsonArray forums = new JsonArray();
        for (JsonObject c : Store.page(mine, req.intParam("pageNo", 1), req.intParam("limit", 10))) {
            JsonObject post = s.find("forums", "Id", Store.str(c, "ForumId"));
            JsonObject v = new JsonObject();
            v.add("ForumId", post.get("Id"));
            v.add("ForumTitle", post.get("ForumTitle"));
            v.add("MemberName", c.get("MemberName"));
            v.add("Content", c.get("Content"));
            v.add("CommentCreateTime", c.get("CreateTime"));
            v.add("IsTop", post.get("IsTop"));
            v.addProperty("IsPlateUser", isModerator(me, s.find("forumPlates", "Id", Store.str(post, "ForumPlateId"))));
            forums.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", mine.size());
        data.add("Forums", forums);
        return Reply.ok(data);
    }

    /**
     * The uploaded files (FileCalls) named by a JSON array of ids, as the app's Image bean reads
     * them, the thumbnails being the file itself; an unknown id gives null.
     */
    static JsonArray images(Store s, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || ids.isJsonNull()) return out;
        if (!ids.isJsonArray()) return null;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject img = FileCalls.image(s, id.getAsString());
            if (img == null) return null;
            img.add("MediumThumbnail", img.get("RelativePath"));
            img.add("SmallThumbnail", img.get("RelativePath"));
            out.add(img);
        }
        return out;
    }

    static boolean isModerator(JsonObject member, JsonObject plate) {
        return plate != null && Store.str(member, "Id").equals(Store.str(plate, "PlateUserId"));
    }

    /** The name the forum shows for a member. */
    static String name(JsonObject m) {
        String nick = Store.str(m, "NickName");
        return nick != null && !nick.isEmpty() ? nick : Store.str(m, "UserName");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Rows in the order they were made, newest first. */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** Newest first, pinned posts ahead of the rest. */
    private static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> out = newest(posts);
        out.sort((a, b) -> Boolean.compare(b.get("IsTop").getAsBoolean(), a.get("IsTop").getAsBoolean()));
        return out;
    }

    private static JsonObject postView(JsonObject p) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"Id", "ForumTitle", "ForumContent", "Images", "MemberName", "CreateTime", "IsTop"}) {
            v.add(f, p.get(f));
        }
        return v;
    }

    private static JsonObject commentView(JsonObject c) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"Id", "MemberId", "MemberName", "Content", "CreateTime"}) {
            v.add(f, c.get(f));
        }
        v.add("ChildComments", new JsonArray());
        return v;
    }
}
