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
 * Part of the stand-in for the app's server (test code, not app code): repairs and
 * property-management services ("Maintain", EstateType 0 repair / 1 service), the workers'
 * side ("WorkerMaintain") and the member's houses ("MyHouse", seeded in "houses").
 * A repair is a "maintains" row kept in the shape of the app's WeiXiuListBean MaintainsBean, plus
 * MemberId, WorkerId, Status, EstateType, ThirdAreaId and the evaluation. Its Status moves:
 * 1 filed (postWeixiu; the filer may delete it) → 2 assigned (Repairman, by a manager; the
 * worker may add a remark and photos, postWorks) → 3 done (confirmationIsComplete, by the filer)
 * → evaluated (weixiuEvaluation, by the filer: EvaluationStatus true). Lists are newest first.
 */
final class RepairCalls {

    private RepairCalls() {
    }

    static void register(Router r) {
        r.get("Maintain", RepairCalls::getWeixiuList);
        r.post("Maintain", RepairCalls::postWeixiu);
        r.delete("Maintain/{id}", RepairCalls::deleteMaintain);
        r.patch("Maintain/{id}", RepairCalls::confirmationIsComplete);
        r.get("Maintain/Workers/{thirdAreaId}", RepairCalls::getWorkList);
        r.patch("Maintain/Village/Repairman", RepairCalls::repairman);
        r.post("Maintain/{id}/Evaluate", RepairCalls::weixiuEvaluation);
        r.get("Maintain/{id}/Evaluate", RepairCalls::weixiuListEvaluation);
        r.get("WorkerMaintain", RepairCalls::getWorkerPrepore);
        r.get("WorkerMaintain/{id}", RepairCalls::getWorlDetail);
        r.post("WorkerMaintain", RepairCalls::postWorks);
    }

    /** Query status, estateType, thirdAreaId, pageNo, limit: a manager sees the area's, others their own. */
    static JsonElement getWeixiuList(Router.Req req) {
        JsonObject me = req.member();
        boolean manager = "manager".equals(Store.str(me, "Role"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : req.store.where("maintains", "Status", String.valueOf(req.param("status")),
                "EstateType", String.valueOf(req.param("estateType")), "ThirdAreaId", String.valueOf(req.param("thirdAreaId")))) {
            if (manager || Store.str(me, "Id").equals(Store.str(row, "MemberId"))) rows.add(row);
        }
        return Reply.ok(page(rows, req));
    }

    /**
     * Body {Type, Title, AppointmentTime, Description, EstateType, HouseId, ThirdAreaId,
     * SecondTubeId, Images [file ids], VideoIds (file id), Contacts, ContactPhone}.
     */
    static JsonElement postWeixiu(Router.Req req) {
        JsonObject me = req.member();
        JsonObject body = req.json();
        Store s = req.store;
        String time = req.field("AppointmentTime");
        if (time == null || time.isEmpty()) return Reply.bad("请选择预约时间");
        JsonObject row = new JsonObject();
        String houseId = req.field("HouseId");
        if (houseId != null) {
            JsonObject house = s.find("houses", "Id", houseId);
            if (house == null || !Store.str(me, "Id").equals(Store.str(house, "MemberId"))) return Reply.bad("房屋不存在");
            row.addProperty("HouseId", houseId);
            row.add("House", house.get("Address"));
        }
        JsonArray images = images(s, body.get("Images"));
        if (images == null) return Reply.bad("图片不存在");
        if (req.field("VideoIds") != null) {
            JsonObject file = s.find("files", "Id", req.field("VideoIds"));
            if (file == null) return Reply.bad("语音不存在");
            JsonObject video = new JsonObject();
            video.add("RelativePath", file.get("RelativePath"));
            video.add("CreateTime", file.get("CreateTime"));
            row.add("VideoIds", video);
        }
        String area = req.field("ThirdAreaId");
        row.addProperty("MemberId", Store.str(me, "Id"));
        row.addProperty("ThirdAreaId", area != null ? area : Store.str(me, "ThirdAreaId"));
        row.addProperty("SecondTubeId", req.field("SecondTubeId"));
        row.addProperty("EstateType", "1".equals(req.field("EstateType")) ? 1 : 0);
        row.addProperty("Status", 1);
        row.addProperty("Type", "1".equals(req.field("Type")) ? 1 : 0);
        row.addProperty("Title", req.field("Title"));
        row.addProperty("AppointmentTime", time);
        row.addProperty("Description", req.field("Description"));
        row.addProperty("Contacts", req.field("Contacts"));
        row.addProperty("ContactPhone", req.field("ContactPhone"));
        row.add("Images", images);
        row.addProperty("EvaluationStatus", false);
        row.addProperty("CreateTime", now());
        s.insert("maintains", row);
        return Reply.ok("提交成功", null);
    }

    /** The filer deletes a repair not yet assigned. */
    static JsonElement deleteMaintain(Router.Req req) {
        JsonObject row = own(req);
        if (row == null) return Reply.bad("工单不存在");
        if (!"1".equals(Store.str(row, "Status"))) return Reply.bad("工单已受理，不能删除");
        req.store.table("maintains").remove(row);
        return Reply.ok("删除成功", null);
    }

    /** The filer confirms an assigned repair done: status 2 → 3. */
    static JsonElement confirmationIsComplete(Router.Req req) {
        JsonObject row = own(req);
        if (row == null) return Reply.bad("工单不存在");
        if (!"2".equals(Store.str(row, "Status"))) return Reply.bad("工单不在维修中");
        row.addProperty("Status", 3);
        row.addProperty("FinishTime", now());
        return Reply.ok("确认成功", null);
    }

    /** A repairman: a worker, or a master (师傅), who logs in at the master entry. */
    static boolean repairman(JsonObject m) {
        return "worker".equals(Store.str(m, "Role")) || "master".equals(Store.str(m, "Role"));
    }

    /** The workers of an area: [{Id, Name}]. */
    static JsonElement getWorkList(Router.Req req) {
        req.member();
        JsonArray data = new JsonArray();
        for (JsonObject m : req.store.where("members", "ThirdAreaId", req.path("thirdAreaId"))) {
            if (!repairman(m)) continue;
            JsonObject w = new JsonObject();
            w.add("Id", m.get("Id"));
            w.add("Name", m.get("RealName"));
            data.add(w);
        }
        return Reply.ok(data);
    }

    /** Body {MaintainId, account, WorkerId}: a manager assigns a filed repair to a worker of its area. */
    static JsonElement repairman(Router.Req req) {
        JsonObject me = req.member();
        if (!"manager".equals(Store.str(me, "Role"))) return Reply.bad("没有分配权限");
        JsonObject row = req.store.find("maintains", "Id", req.field("MaintainId"));
        if (row == null) return Reply.bad("工单不存在");
        if (!"1".equals(Store.str(row, "Status"))) return Reply.bad("工单已分配");
        JsonObject worker = req.store.find("members", "Id", req.field("WorkerId"));
        if (worker == null || !repairman(worker)
                || !Store.str(worker, "ThirdAreaId").equals(Store.str(row, "ThirdAreaId"))) {
            return Reply.bad("维修工不存在");
        }
        row.addProperty("Status", 2);
        row.add("WorkerId", worker.get("Id"));
        row.add("AssignWorkName", worker.get("RealName"));
        if (worker.has("Avatar")) row.add("AssignWorkAvatar", worker.get("Avatar"));
        return Reply.ok("分配成功", null);
    }

    /** Body {Content, Score, FileIds}: the filer evaluates a done repair once. */
    static JsonElement weixiuEvaluation(Router.Req req) {
        JsonObject row = own(req);
        if (row == null) return Reply.bad("工单不存在");
        if (!"3".equals(Store.str(row, "Status"))) return Reply.bad("工单尚未完成");
        if (row.get("EvaluationStatus").getAsBoolean()) return Reply.bad("您已评价过");
        int score = req.json().has("Score") ? req.json().get("Score").getAsInt() : 0;
        if (score < 0 || score > 5) return Reply.bad("评分错误");
        JsonArray images = images(req.store, req.json().get("FileIds"));
        if (images == null) return Reply.bad("图片不存在");
        row.addProperty("Score", score);
        row.addProperty("EvaluateContent", req.field("Content"));
        row.add("EvaluateIamges", images);
        row.addProperty("EvaluationStatus", true);
        return Reply.ok("评价成功", null);
    }

    /** The evaluation as EvaluationDetailModel reads it; for the filer, its worker and managers. */
    static JsonElement weixiuListEvaluation(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = req.store.find("maintains", "Id", req.path("id"));
        String myId = Store.str(me, "Id");
        if (row == null || !(myId.equals(Store.str(row, "MemberId")) || myId.equals(Store.str(row, "WorkerId"))
                || "manager".equals(Store.str(me, "Role")))) {
            return Reply.bad("工单不存在");
        }
        if (!row.get("EvaluationStatus").getAsBoolean()) return Reply.bad("该工单尚未评价");
        JsonObject data = new JsonObject();
        data.add("WorkerName", row.get("AssignWorkName"));
        if (row.has("AssignWorkAvatar")) data.add("WorkerAvatar", row.get("AssignWorkAvatar"));
        data.add("RoomNo", row.get("House"));
        data.add("AppointTime", row.get("AppointmentTime"));
        data.add("Type", row.get("Type"));
        data.add("Score", row.get("Score"));
        data.add("EvaluateContent", row.get("EvaluateContent"));
        data.add("EvaluateIamges", row.get("EvaluateIamges"));
        return Reply.ok(data);
    }

    /** Query status, pageNo, limit: the calling worker's repairs in that status. */
    static JsonElement getWorkerPrepore(Router.Req req) {
        JsonObject me = req.member();
        if (!repairman(me)) return Reply.bad("您不是维修工");
        List<JsonObject> rows = req.store.where("maintains", "WorkerId", Store.str(me, "Id"),
                "Status", String.valueOf(req.param("status")));
        return Reply.ok(page(rows, req));
    }

    /** One repair assigned to the calling worker. */
    static JsonElement getWorlDetail(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = req.store.find("maintains", "Id", req.path("id"));
        if (row == null || !Store.str(me, "Id").equals(Store.str(row, "WorkerId"))) return Reply.bad("工单不存在");
        return Reply.ok(row);
    }

    /** Body {MaintainId, WorkerRemark, ImageIds}: the worker's remark and photos on a repair in service. */
    static JsonElement postWorks(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = req.store.find("maintains", "Id", req.field("MaintainId"));
        if (row == null || !Store.str(me, "Id").equals(Store.str(row, "WorkerId"))) return Reply.bad("工单不存在");
        if (!"2".equals(Store.str(row, "Status"))) return Reply.bad("工单不在维修中");
        String remark = req.field("WorkerRemark");
        if (remark == null || remark.isEmpty()) return Reply.bad("请输入详情描述");
        JsonArray images = images(req.store, req.json().get("ImageIds"));
        if (images == null) return Reply.bad("图片不存在");
        row.addProperty("WorkerRemark", remark);
        row.add("ImagesDone", images);
        return Reply.ok("提交成功", null);
    }

    /** The calling member's houses in an area (the app passes the area id): {HouseList: [{Id, Address}]}. */
    /** The repair of the path's id when the caller filed it, else null. */
    private static JsonObject own(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = req.store.find("maintains", "Id", req.path("id"));
        return row != null && Store.str(me, "Id").equals(Store.str(row, "MemberId")) ? row : null;
    }

    /** Pictures for an array of uploaded file ids (none when absent); null if one is unknown. */
    private static JsonArray images(Store s, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject image = FileCalls.image(s, id.getAsString());
            if (image == null) return null;
            out.add(image);
        }
        return out;
    }

    /** {TotalCount, Maintains} of page pageNo, newest first. */
    private static JsonObject page(List<JsonObject> rows, Router.Req req) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(newest, req.intParam("pageNo", 1), req.intParam("limit", 10))) list.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", rows.size());
        data.add("Maintains", list);
        return data;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
