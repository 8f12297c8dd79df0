package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Part of the stand-in for the app's server (test code, not app code): visitor passes.
 * - getBeInterviewedList ("BeInterviewedList"): data is the Id of the member of the caller's area
 *   whose RealName is the query name (the person visited).
 * - addVisitor ("Visitor/{Id}", Id the caller): a pass from StartTime to EndTime (either
 *   "yyyy年MM月dd日 HH:mm" or "yyyy-MM-dd HH:mm:ss"); data is the URL of its code image. A
 *   BeVisitedPersonId of "0" is the owner's own pass.
 * - MyVisitors ("MyVisitors/{Id}"): the caller's passes in the area, newest first; self=true the
 *   owner's own passes, else his visitors'. data {TotalCount, MyVisitor}.
 * - getVisitorDetails ("VisitorDetails/{Id}"): one of the caller's passes.
 */
final class VisitorCalls {
    private static final Random RANDOM = new Random();

    private VisitorCalls() {
    }

    static void register(Router r) {
        r.get("BeInterviewedList", VisitorCalls::getBeInterviewedList);
        r.post("Visitor/{Id}", VisitorCalls::addVisitor);
        r.get("MyVisitors/{Id}", VisitorCalls::myVisitors);
        r.get("VisitorDetails/{Id}", VisitorCalls::getVisitorDetails);
    }

    /** Query name, pageNo, pageSize. */
    static JsonElement getBeInterviewedList(Router.Req req) {
        JsonObject m = req.member();
        String name = req.param("name");
        List<JsonObject> found = req.store.where("members", "ThirdAreaId", Store.str(m, "ThirdAreaId"), "RealName",
                name == null ? "" : name);
        List<JsonObject> page = Store.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        if (page.isEmpty()) return Reply.bad("未找到被访人");
        return Reply.ok(Store.str(page.get(0), "Id"));
    }

    static long time(String text) {
        for (String pattern : new String[]{"yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text).getTime();
            } catch (ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return -1;
    }

    /** Body: VisitRequest. */
    static JsonElement addVisitor(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("Id").equals(Store.str(m, "Id"))) return Reply.bad("无权添加访客");
        JsonObject body = req.json();
        String visited = Store.str(body, "BeVisitedPersonId");
        String areaId = Store.str(body, "ThirdAreaId");
        if (req.store.area(areaId) == null) return Reply.bad("小区不存在");
        if (!"0".equals(visited)) {
            JsonObject host = req.store.find("members", "Id", visited);
            if (host == null || !areaId.equals(Store.str(host, "ThirdAreaId"))) return Reply.bad("未找到被访人");
        }
        if (HelpCalls.empty(Store.str(body, "VisitorName"))) return Reply.bad("请输入访客姓名");
        if (HelpCalls.empty(Store.str(body, "Phone"))) return Reply.bad("请填写联系方式");
        long start = time(Store.str(body, "StartTime"));
        long end = time(Store.str(body, "EndTime"));
        if (start < 0 || end < 0) return Reply.bad("时间格式错误");
        if (end < start) return Reply.bad("结束时间不能早于开始时间");

        String code;
        do {
            code = String.format("%08d", RANDOM.nextInt(100000000));
        } while (req.store.find("visits", "Code", code) != null);
        JsonObject v = new JsonObject();
        v.addProperty("MemberId", Store.str(m, "Id"));
        v.addProperty("BeVisitedPersonId", visited);
        v.addProperty("VisitorName", Store.str(body, "VisitorName"));
        v.addProperty("VisitorSex", body.has("VisitorSex") ? body.get("VisitorSex").getAsInt() : 0);
        v.addProperty("Phone", Store.str(body, "Phone"));
        v.addProperty("StartTime", Store.str(body, "StartTime"));
        v.addProperty("EndTime", Store.str(body, "EndTime"));
        v.addProperty("IsDrive", false);
        v.addProperty("PlateNumber", "");
        v.addProperty("ThirdAreaId", areaId);
        v.addProperty("SecondTubeId", Store.str(body, "SecondTubeId"));
        v.addProperty("Code", code);
        v.addProperty("VisitorQRCode", "http://" + req.header("Host") + "/Api/v1/Visitor/QRCode/" + code + ".png");
        req.store.insert("visits", v);
        return Reply.ok(Store.str(v, "VisitorQRCode"));
    }

    /** Query thirdAreaId, pageNo, limit, self. */
    static JsonElement myVisitors(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("Id").equals(Store.str(m, "Id"))) return Reply.bad("无权查看访客记录");
        boolean self = "true".equals(req.param("self"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : req.store.where("visits", "MemberId", Store.str(m, "Id"), "ThirdAreaId",
                String.valueOf(req.param("thirdAreaId")))) {
            if ("0".equals(Store.str(v, "BeVisitedPersonId")) == self) all.add(v);
        }
        Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (JsonObject v : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 15))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"Id", "VisitorName", "VisitorSex", "StartTime", "EndTime", "IsDrive", "PlateNumber"}) {
                row.add(key, v.get(key));
            }
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", all.size());
        data.add("MyVisitor", page);
        return Reply.ok(data);
    }

    static JsonElement getVisitorDetails(Router.Req req) {
        JsonObject m = req.member();
        JsonObject v = req.store.find("visits", "Id", req.path("Id"));
        if (v == null || !Store.str(m, "Id").equals(Store.str(v, "MemberId"))) return Reply.bad("访客记录不存在");
        JsonObject data = new JsonObject();
        data.add("Name", v.get("VisitorName"));
        data.add("Sex", v.get("VisitorSex"));
        for (String key : new String[]{"StartTime", "EndTime", "IsDrive", "PlateNumber", "VisitorQRCode"}) {
            data.add(key, v.get(key));
        }
        return Reply.ok(data);
    }
}
