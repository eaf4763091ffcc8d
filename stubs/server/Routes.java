// Local stand-in for the app's backend, which cannot be had: the route table (path under /doctorxy/ -> handler).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.StubServer.*;

/*
 * Collections in data.json (id field first; fields = the app's bean fields plus the extras named here):
 *  users(userid; UserInfo + password)       experts(userid; Experts + categoryid, hot 1/0, date, introduction)
 *  tasks(imgtextid = taskid; Task + puserid doctor, time appointment, price)   patients(userid; Patient + phone, history)
 *  servicesets(setid; ServiceSet + userid, updatedate)   evaluations(evaluateid; Evaluate + userid doctor)
 *  banners, hots, knowledge(+ appellation, content), diseases, saids(Some), activities(+ content), lives(liveid; Live + type),
 *  hospitals, categories, services(servicesid; Services + poster, icon), golds(goldid, name, price, goldsize, image, content),
 *  goldorders(Gold), collections(Collection), doctorcollections(CollectionExperts)
 * Beans the app lacks (plain field names, read by the screens):
 *  informations (messages): informationid, userid, title, content, date, read (0 unread / 1 read)
 *  comments (replies): commentid, userid (writer), name, photo, touserid, toname, content, title (of the item),
 *      type (1 case, 2 post, 3 knowledge, 4 activity), id (item id), date
 *  prescriptions: prescriptionid, puserid (doctor), userid, name, photo (patient), content, date
 *  keywords: keywordid, keyword       feedbacks: feedbackid, userid, content, date
 *  applications: applicationid, userid, serviceid, hostipal, intro, datetime, date
 * Search routes read the param "keyword". Task routes accept imgtextid or taskid.
 */
final class Routes {

    private static final Random RND = new Random();
    private static final String[] USER_FIELDS = {"region", "sex", "paper", "award", "certificate", "wx", "provedate", "name",
            "money", "gold", "certificateid", "nophone", "qq", "consult", "departmentid", "workingtime", "star", "appellationid",
            "photo", "regionid", "departmentphone", "provestate", "wb", "specialty", "introduction", "hospital", "worth",
            "province", "photoid"};
    /** WORKCOUNT index -> task type: 0 img-text, 1 free clinic, 2 video, 3 extra slot, 4 phone. */
    private static final int[] WORK_TYPES = {1, 2, 4, 5, 3};

    static void register(StubServer s) {
        Map<String, StubServer.Route> r = s.routes;

        // ---------------------------------------------------------------- account
        r.put("sms/api/getSMS.do", p -> {
            String phone = req(p, "phone", "请输入手机号");
            String code = String.format("%06d", RND.nextInt(1000000));
            s.smsCodes.put(phone, code);
            return new JsonPrimitive(code);
        });
        r.put("user/api/updatePassword.do", p -> {
            JsonObject u = s.get("users", "phone", req(p, "phone", "请输入手机号"), "该手机号未注册");
            u.addProperty("password", req(p, "password", "请输入密码"));
            return null;
        });
        // LOGIN: phone + code (the last SMS code of that phone); an unknown phone gets a new account
        r.put("user/api/RegistLogin.do", p -> {
            String phone = req(p, "phone", "请输入手机号");
            if (!req(p, "code", "请输入验证码").equals(s.smsCodes.get(phone))) throw new Fail("验证码错误");
            s.smsCodes.remove(phone);
            JsonObject u = s.find("users", "phone", phone);
            return u != null ? u : newUser(s, phone);
        });
        r.put("user/api/loginPassword.do", p -> {
            JsonObject u = s.find("users", "phone", p.get("phone"));
            if (u == null || !s(u, "password").equals(p.get("password"))) throw new Fail("账号或密码错误");
            return u;
        });
        r.put("user/api/updatePhone.do", p -> {
            JsonObject u = user(s, p, "userid");
            String phone = req(p, "phone", "请输入手机号");
            JsonObject other = s.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail("该手机号已被使用");
            u.addProperty("phone", phone);
            return u;
        });
        r.put("user/api/updateInformation.do", p -> set(user(s, p, "userid"), p, USER_FIELDS));
        // SAVEIMAGE: image = base64 (optionally "data:...;base64,") or a url; type 1/photo, 2/certificate, 3/paper
        r.put("image/api/saveImage.do", p -> {
            JsonObject u = user(s, p, "userid");
            String img = req(p, "image", "请选择图片"), url = img;
            if (!img.startsWith("http") && !img.startsWith("img/")) {
                try {
                    byte[] b = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
                    if (b.length == 0) throw new IllegalArgumentException();
                    url = "img/up" + (s.uploads.size() + 1) + ".png";
                    s.uploads.put(url, b);
                } catch (IllegalArgumentException e) {
                    throw new Fail("图片格式错误");
                }
            }
            String t = p.getOrDefault("type", "1");
            u.addProperty(t.equals("2") || t.equals("certificate") ? "certificate" : t.equals("3") || t.equals("paper") ? "paper" : "photo", url);
            return new JsonPrimitive(url);
        });
        r.put("feedback/api/saveFeedback.do", p -> s.insert("feedbacks", "feedbackid",
                obj("userid", num(p.get("userid"), 0), "content", req(p, "content", "请输入反馈内容"))));
        r.put("user/api/getDynamic.do", p -> {
            int uid = num(p.get("userid"), -1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : s.where("diseases", o -> i(o, "userid") == uid)) l.add(send(d, 1));
            for (JsonObject d : s.where("saids", o -> i(o, "userid") == uid)) l.add(send(d, 2));
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "date")).reversed());
            return page(l, p);
        });

        // ---------------------------------------------------------------- home, work, settings
        r.put("img/api/getUserWorkCount.do", p -> {
            int uid = num(p.get("puserid"), -1);
            JsonObject w = new JsonObject();
            for (int d = 0; d < 2; d++) {
                String day = LocalDate.now().plusDays(d).toString();
                JsonArray a = new JsonArray();
                for (int t : WORK_TYPES)
                    a.add(obj("count", s.where("tasks", o -> i(o, "puserid") == uid && i(o, "type") == t && i(o, "status") < 2
                            && (s(o, "time").isEmpty() ? s(o, "date") : s(o, "time")).startsWith(day)).size()));
                w.add(d == 0 ? "today" : "tomorrow", a);
            }
            return w;
        });
        r.put("banner/api/getBannerList.do", p -> page(s.where("banners", o -> true), p));
        r.put("hot/api/getHotList.do", p -> page(s.where("hots", o -> true), p));
        r.put("yzx/user/findserviceoption.do", p -> {
            String uid = user(s, p, "userid").get("userid").getAsString(), today = LocalDate.now().toString();
            for (int t = 1; t <= 3; t++)
                if (serviceSet(s, uid, "" + t) == null)
                    s.insert("servicesets", "setid", obj("userid", num(uid, 0), "type", t, "closestatus", 1, "updatestatus", 1,
                            "updatedate", "", "intro", "", "patientmoney", 0, "serviceuser", 3));
            List<JsonObject> l = s.where("servicesets", o -> s(o, "userid").equals(uid)
                    && (!p.containsKey("type") || s(o, "type").equals(p.get("type"))));
            l.sort(Comparator.comparingInt(o -> i(o, "type")));
            for (JsonObject o : l) o.addProperty("updatestatus", today.equals(s(o, "updatedate")) ? 0 : 1);
            return arr(l);
        });
        r.put("yzx/user/updateserviceoption.do", p -> {
            JsonObject o = serviceSet(s, p.get("userid"), p.get("type"));
            if (o == null) throw new Fail("服务设置不存在");
            String today = LocalDate.now().toString();
            if (today.equals(s(o, "updatedate"))) throw new Fail("每天只能设置一次");
            if (num(p.get("patientmoney"), -1) < 0) throw new Fail("请输入正确的价格");
            set(o, p, "closestatus", "intro", "patientmoney", "serviceuser", "yzxmoney", "kfzxmoney");
            o.addProperty("updatedate", today);
            o.addProperty("updatestatus", 0);
            return o;
        });
        r.put("yzx/user/updateserviceoptionforlimit.do", p -> {
            JsonObject o = serviceSet(s, p.get("userid"), p.get("type"));
            if (o == null) throw new Fail("服务设置不存在");
            String c = p.getOrDefault("closestatus", "");
            if (!c.equals("1") && !c.equals("2")) throw new Fail("参数错误");
            o.addProperty("closestatus", Integer.parseInt(c));
            return o;
        });
        // JIAHAO: json = {"price":"..","data":[{"week":1..7,"status":0..4,"num":".."}x7]} -> the user's userjson
        r.put("img/api/saveUserPlus.do", p -> {
            JsonObject u = user(s, p, "puserid"), j;
            try {
                j = JsonParser.parseString(req(p, "json", "参数错误")).getAsJsonObject();
                JsonArray rows = new JsonArray();
                for (JsonElement e : j.getAsJsonArray("data")) {
                    JsonObject d = e.getAsJsonObject();
                    rows.add(obj("week", s(d, "week"), "status", i(d, "status"), "num", i(d, "num")));
                }
                j = obj("price", s(j, "price"), "data", rows);
            } catch (RuntimeException e) {
                throw new Fail("参数错误");
            }
            u.add("userjson", j);
            return j;
        });
        r.put("img/api/getEvaluate.do", p -> {
            JsonArray a = page(s.where("evaluations", o -> s(o, "userid").equals(p.get("userid"))), p);
            if (a.size() == 0) throw new Fail("暂无评价");
            return a;
        });

        // ---------------------------------------------------------------- consultations and tasks
        // IMGTEXT: puserid, status (-1 all), type 1 = the consultations tab (every type but free clinic), 2 = free clinic
        r.put("img/api/getMyImgtext.do", p -> {
            int uid = num(p.get("puserid"), -1), st = num(p.get("status"), -1), type = num(p.get("type"), 0);
            return page(s.where("tasks", o -> (i(o, "puserid") == uid || i(o, "puserid") == 0 && i(o, "status") == 0)
                    && i(o, "status") != 3 && (st < 0 || i(o, "status") == st) && (type == 0 || (type == 2) == (i(o, "type") == 2))), p);
        });
        r.put("img/api/answer.do", p -> {
            JsonObject t = task(s, p);
            if (i(t, "status") != 0) throw new Fail("该问诊已被应答");
            t.addProperty("status", 1);
            t.addProperty("reading", 1);
            t.addProperty("puserid", num(p.get("userid"), i(t, "puserid")));
            return t;
        });
        r.put("img/api/Refused.do", p -> {
            JsonObject t = task(s, p);
            if (i(t, "status") != 0) throw new Fail("该问诊不能拒绝");
            t.addProperty("status", 3);
            return null;
        });
        r.put("img/api/endAnswer.do", p -> {
            JsonObject t = task(s, p);
            if (i(t, "status") != 1) throw new Fail("该问诊不在进行中");
            t.addProperty("status", 2);
            return null;
        });
        // ANSWER (phone/video accepted at a time): imgtextid, time
        r.put("task/api/answer.do", p -> {
            JsonObject t = task(s, p);
            if (i(t, "status") >= 2) throw new Fail("该任务已结束");
            t.addProperty("time", req(p, "time", "请选择时间"));
            t.addProperty("status", 1);
            return t;
        });
        // SELTASK: the doctor's open tasks (status 0/1); RECORD: finished ones (2). puserid, optional type, paging
        r.put("task/api/SelTask.do", p -> page(tasks(s, p, false), p));
        r.put("task/api/record.do", p -> page(tasks(s, p, true), p));
        r.put("task/api/taskinfo.do", p -> task(s, p));
        // SAVETASK: puserid, userid (patient), type, price, time, content
        r.put("task/api/SaveTask.do", p -> {
            JsonObject pt = s.get("patients", "userid", p.get("userid"), "患者不存在");
            JsonObject t = s.insert("tasks", "imgtextid", obj("puserid", num(p.get("puserid"), 0), "userid", i(pt, "userid"),
                    "name", s(pt, "name"), "photo", s(pt, "photo"), "title", p.getOrDefault("title", "加号预约"),
                    "content", p.getOrDefault("content", ""), "type", num(p.get("type"), 5), "status", 0, "reading", 1,
                    "price", num(p.get("price"), 0), "time", req(p, "time", "请选择时间")));
            t.addProperty("taskid", i(t, "imgtextid"));
            return t;
        });
        r.put("task/api/updateTask.do", p -> set(task(s, p), p, "time", "content", "price", "title", "status"));
        r.put("img/api/getPatientUserInfo.do", p -> s.get("patients", "userid", p.get("userid"), "患者不存在"));
        // PATIENTIMG / PATIENTLIST: patients with a task of this doctor (puserid), optional username filter
        StubServer.Route patients = p -> {
            Set<String> ids = new HashSet<>();
            for (JsonObject t : s.where("tasks", o -> s(o, "puserid").equals(p.get("puserid")))) ids.add(s(t, "userid"));
            String q = p.getOrDefault("username", "");
            return page(s.where("patients", o -> ids.contains(s(o, "userid")) && s(o, "name").contains(q)), p);
        };
        r.put("img/api/getPatientUserbyimgtext.do", patients);
        r.put("prescription/api/getUser.do", patients);
        r.put("prescription/api/savePrescription.do", p -> {
            JsonObject pt = s.get("patients", "userid", p.get("userid"), "患者不存在");
            return s.insert("prescriptions", "prescriptionid", obj("puserid", num(p.get("puserid"), 0), "userid", i(pt, "userid"),
                    "name", s(pt, "name"), "photo", s(pt, "photo"), "content", req(p, "content", "请输入处方内容")));
        });
        r.put("prescription/api/getPrescription.do", p -> page(s.where("prescriptions", o -> s(o, "puserid").equals(p.get("puserid"))
                && (!p.containsKey("userid") || s(o, "userid").equals(p.get("userid")))), p));

        // ---------------------------------------------------------------- messages and replies
        r.put("information/api/getInformationlist.do", p -> page(s.where("informations", o -> s(o, "userid").equals(p.get("userid"))), p));
        r.put("information/api/getReadSize.do", p -> new JsonPrimitive(
                s.where("informations", o -> s(o, "userid").equals(p.get("userid")) && i(o, "read") == 0).size()));
        r.put("information/api/read.do", p -> {
            JsonObject o = s.get("informations", "informationid", p.get("informationid"), "消息不存在");
            o.addProperty("read", 1);
            return o;
        });
        r.put("information/api/delInformation.do", p -> {
            if (!s.delete("informations", "informationid", p.get("informationid"))) throw new Fail("消息不存在");
            return null;
        });
        r.put("comment/api/getMyReply.do", p -> page(s.where("comments", o -> s(o, "userid").equals(p.get("userid"))), p));
        r.put("comment/api/getReply.do", p -> page(s.where("comments", o -> s(o, "touserid").equals(p.get("userid"))), p));
        // COMMENT / REPLY: userid, touserid (optional), type, id, content
        StubServer.Route comment = p -> {
            JsonObject u = user(s, p, "userid");
            JsonObject to = null;
            for (String c : new String[]{"patients", "experts", "users"}) if (to == null) to = s.find(c, "userid", p.get("touserid"));
            return s.insert("comments", "commentid", obj("userid", i(u, "userid"), "name", s(u, "name"), "photo", s(u, "photo"),
                    "touserid", num(p.get("touserid"), 0), "toname", to == null ? "" : s(to, "name"),
                    "content", req(p, "content", "请输入内容"), "title", p.getOrDefault("title", ""),
                    "type", num(p.get("type"), 0), "id", num(p.get("id"), 0)));
        };
        r.put("comment/api/saveComment.do", comment);
        r.put("comment/api/SaveReply.do", comment);

        // ---------------------------------------------------------------- study and community
        r.put("knowledge/api/getKnowledgeList.do", p -> page(s.where("knowledge", o -> true), p));
        r.put("disease/api/getDisease.do", p -> page(s.where("diseases", o -> true), p));
        r.put("said/api/getSaidList.do", p -> page(s.where("saids", o -> true), p));
        r.put("activity/api/getActivityList.do", p -> page(s.where("activities", o -> true), p));
        r.put("knowledge/api/getKnowledgeInfo.do", p -> s.get("knowledge", "knowledgeid", p.get("knowledgeid"), "课程不存在"));
        r.put("disease/api/getDiseaseInfo.do", p -> s.get("diseases", "diseaseid", id(p, "diseaseid"), "病例不存在"));
        r.put("said/api/getSaidInfo.do", p -> s.get("saids", "saidid", id(p, "saidid"), "内容不存在"));
        r.put("activity/api/getActivityInfo.do", p -> s.get("activities", "activityid", id(p, "activityid"), "活动不存在"));
        r.put("knowledge/api/KnowledgeSearch.do", p -> search(s, p, "knowledge", "title", "speaker", "hospital"));
        r.put("disease/api/DiseaseSearch.do", p -> search(s, p, "diseases", "title", "diseasehistory"));
        r.put("said/api/SaidSearch.do", p -> search(s, p, "saids", "content", "name"));
        r.put("activity/api/ActivitySearch.do", p -> search(s, p, "activities", "title"));
        r.put("category/api/getSeachUser.do", p -> search(s, p, "experts", "name", "hospital", "specialty"));
        r.put("search/api/getKeyword.do", p -> page(s.where("keywords", o -> true), p));
        // SEND_SAID: userid, content, image (optional, comma-separated urls)
        r.put("said/api/saveSaid.do", p -> {
            JsonObject u = user(s, p, "userid");
            JsonArray imgs = new JsonArray();
            for (String x : p.getOrDefault("image", "").split(",")) if (!x.trim().isEmpty()) imgs.add(x.trim());
            return s.insert("saids", "saidid", obj("userid", i(u, "userid"), "name", s(u, "name"), "photo", s(u, "photo"),
                    "content", req(p, "content", "请输入内容"), "smallimage", imgs, "praisenumber", 0, "commentnumber", 0));
        });
        // SEND_DISEASE: userid, title, diseasehistory, report, discuss, treatment
        r.put("disease/api/saveDisease.do", p -> {
            JsonObject u = user(s, p, "userid");
            JsonObject d = obj("userid", i(u, "userid"), "name", s(u, "name"), "photo", s(u, "photo"), "hospital", s(u, "hospital"),
                    "appellationid", s(u, "appellationid"), "praisenumber", 0, "commentnumber", 0, "readingnumber", 0, "praise", 0,
                    "reportimage", new JsonArray(), "smallimage", new JsonArray());
            for (String f : new String[]{"title", "diseasehistory", "report", "discuss", "treatment"})
                d.addProperty(f, req(p, f, "请填写完整"));
            return s.insert("diseases", "diseaseid", d);
        });

        // ---------------------------------------------------------------- store, services, live
        r.put("category/api/mall.do", p -> obj("category", arr(s.where("categories", o -> true)), "hot", hot(s)));
        r.put("category/api/getCategory.do", p -> page(s.where("categories", o -> true), p));
        r.put("category/api/getHot.do", p -> page(toList(hot(s)), p));
        r.put("category/api/getLatest.do", p -> {
            List<JsonObject> l = s.where("experts", o -> true);
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "date")).reversed());
            return page(l, p);
        });
        r.put("category/api/getCategoryUser.do", p -> page(s.where("experts", o -> s(o, "categoryid").equals(p.get("categoryid"))), p));
        r.put("hospital/api/getHospitalforClassA.do", p -> page(s.where("hospitals", o -> true), p));
        r.put("services/api/getService.do", p -> page(s.where("services", o -> true), p));
        r.put("services/api/getServiceInfo.do", p -> {
            JsonObject o = s.get("services", "servicesid", p.get("servicesid"), "服务不存在");
            return obj("servicesid", i(o, "servicesid"), "title", s(o, "title"), "content", s(o, "poster"), "image", s(o, "image"), "icon", s(o, "icon"));
        });
        r.put("services/api/insertServiceApplication.do", p -> {
            s.get("services", "servicesid", p.get("serviceid"), "服务不存在");
            user(s, p, "userid");
            if (p.getOrDefault("hostipal", "").trim().isEmpty()) throw new Fail("请输入医院");
            return s.insert("applications", "applicationid", obj("userid", num(p.get("userid"), 0), "serviceid", num(p.get("serviceid"), 0),
                    "hostipal", p.get("hostipal"), "intro", p.getOrDefault("intro", ""), "datetime", p.getOrDefault("datetime", "")));
        });
        r.put("live/api/getLive.do", p -> page(s.where("lives", o -> !p.containsKey("type") || s(o, "type").equals(p.get("type"))), p));

        // ---------------------------------------------------------------- gold and collections
        r.put("gold/api/getGoldList.do", p -> page(s.where("golds", o -> true), p));
        r.put("goldorder/api/myGoldOrder.do", p -> page(s.where("goldorders", o -> s(o, "userid").equals(p.get("userid"))), p));
        // GOLDORDER: userid, orders, price, goldsize (added to the user's gold), descr
        r.put("gold/api/saveGoldOrder.do", p -> {
            JsonObject u = user(s, p, "userid");
            String orders = req(p, "orders", "订单号为空");
            if (s.find("goldorders", "orders", orders) != null) throw new Fail("订单已存在");
            u.addProperty("gold", i(u, "gold") + num(p.get("goldsize"), 0));
            return s.insert("goldorders", "goldorderid", obj("userid", i(u, "userid"), "orders", orders, "price", num(p.get("price"), 0),
                    "descr", p.getOrDefault("descr", "金币兑换"), "beyond", 0));
        });
        r.put("collection/api/getCollectionList.do", p -> page(s.where("collections", o -> s(o, "userid").equals(p.get("userid"))
                && (!p.containsKey("collectiontype") || s(o, "collectiontype").equals(p.get("collectiontype")))), p));
        r.put("collection/api/getCollectionDoctor.do", p -> page(s.where("doctorcollections", o -> s(o, "userid").equals(p.get("userid"))), p));
        StubServer.Route delCollection = p -> {
            if (!s.delete("collections", "collectionid", p.get("collectionid"))
                    && !s.delete("doctorcollections", "collectionid", p.get("collectionid"))) throw new Fail("收藏不存在");
            return null;
        };
        r.put("collection/api/DelCollection.do", delCollection);
        r.put("collection/api/delCollection.do", delCollection);
        // COLLECTION: userid, collectiontype (1 case, 2 post, 3 knowledge, 4 activity), id
        r.put("collection/api/saveCollection.do", p -> {
            String[][] kinds = {{"diseases", "diseaseid"}, {"saids", "saidid"}, {"knowledge", "knowledgeid"}, {"activities", "activityid"}};
            int k = num(p.get("collectiontype"), 0) - 1;
            if (k < 0 || k > 3) throw new Fail("参数错误");
            JsonObject c = s.get(kinds[k][0], kinds[k][1], p.get("id"), "内容不存在").deepCopy();
            c.addProperty("userid", num(p.get("userid"), 0));
            c.addProperty("collectiontype", k + 1);
            c.remove("date");
            return s.insert("collections", "collectionid", c);
        });

        // ---------------------------------------------------------------- HTML pages (WebView targets)
        Map<String, java.util.function.Function<Map<String, String>, String>> w = s.pages;
        w.put("gold/api/goldinfo.do", p -> {
            JsonObject g = s.get("golds", "goldid", p.get("goldid"), "商品不存在");
            return itemPage(g, "name", "image", "content").replace("</body>",
                    "<p>价格: " + s(g, "price") + " 元, 金币: " + s(g, "goldsize") + "</p></body>");
        });
        w.put("services/serviceState.do", p -> itemPage(s.get("services", "servicesid", p.get("serviceid"), "服务不存在"), "title", "image", "content"));
        w.put("disease/yulan", p -> itemPage(s.get("diseases", "diseaseid", p.get("id"), "病例不存在"), "title",
                "name", "hospital", "diseasehistory", "report", "discuss", "treatment"));
        w.put("said/yulan", p -> itemPage(s.get("saids", "saidid", p.get("id"), "内容不存在"), "name", "content"));
        w.put("activity/yulan", p -> itemPage(s.get("activities", "activityid", p.get("id"), "活动不存在"), "title", "topimage", "content"));
        w.put("knowledge/yulan", p -> itemPage(s.get("knowledge", "knowledgeid", p.get("knowledgeid"), "课程不存在"), "title",
                "speaker", "hospital", "cover", "content"));
        w.put("live/yulan", p -> itemPage(s.get("lives", "liveid", p.get("id"), "直播不存在"), "content", "img"));
        w.put("hot/api/HotInfo.do", p -> itemPage(s.get("hots", "hotid", p.get("hotid"), "内容不存在"), "title", "image", "content"));
        w.put("imgtext/imgtextinfo.do", p -> itemPage(s.get("tasks", "imgtextid", p.get("imgtextid"), "问诊不存在"), "title", "name", "content"));
        w.put("user/userinfo.do", p -> {
            JsonObject u = s.find("users", "userid", p.get("userid"));
            if (u == null) u = s.get("experts", "userid", p.get("userid"), "用户不存在");
            return itemPage(u, "name", "photo", "hospital", "appellationid", "specialty", "introduction");
        });
    }

    // ---------------------------------------------------------------- helpers

    static String req(Map<String, String> p, String k, String msg) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(msg);
        return v.trim();
    }

    static String id(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : p.get("id");
    }

    static JsonObject user(StubServer s, Map<String, String> p, String k) {
        return s.get("users", "userid", p.get(k), "用户不存在");
    }

    static JsonObject task(StubServer s, Map<String, String> p) {
        return s.get("tasks", "imgtextid", id(p, "imgtextid") != null ? id(p, "imgtextid") : p.get("taskid"), "问诊不存在");
    }

    static List<JsonObject> tasks(StubServer s, Map<String, String> p, boolean done) {
        String uid = p.containsKey("puserid") ? p.get("puserid") : p.get("userid");
        return s.where("tasks", o -> s(o, "puserid").equals(uid) && (done ? i(o, "status") == 2 : i(o, "status") < 2)
                && (!p.containsKey("type") || s(o, "type").equals(p.get("type"))));
    }

    static JsonObject serviceSet(StubServer s, String uid, String type) {
        List<JsonObject> l = s.where("servicesets", o -> s(o, "userid").equals(uid) && s(o, "type").equals(type));
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonArray search(StubServer s, Map<String, String> p, String col, String... fields) {
        String q = p.getOrDefault("keyword", "").trim();
        return page(s.where(col, o -> {
            for (String f : fields) if (s(o, f).contains(q)) return true;
            return false;
        }), p);
    }

    static JsonArray hot(StubServer s) {
        List<JsonObject> l = s.where("experts", o -> i(o, "hot") == 1);
        l.sort(Comparator.comparing((JsonObject o) -> o.get("star").getAsFloat()).reversed());
        return arr(l);
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** A case (type 1) or post (type 2) as the Send bean. */
    static JsonObject send(JsonObject src, int type) {
        JsonObject o = obj("type", type, "diseaseid", i(src, "diseaseid"), "saidid", i(src, "saidid"), "title", s(src, "title"),
                "diseasehistory", s(src, "diseasehistory"), "content", s(src, "content"), "praise", i(src, "praisenumber"),
                "readingnumber", i(src, "readingnumber"), "commentnumber", i(src, "commentnumber"), "date", s(src, "date"));
        o.add("smallimage", src.has("smallimage") ? src.get("smallimage") : new JsonArray());
        return o;
    }

    static JsonObject newUser(StubServer s, String phone) {
        JsonArray rows = new JsonArray();
        for (int d = 1; d <= 7; d++) rows.add(obj("num", 0, "status", 0, "week", "" + d));
        JsonObject u = obj("phone", phone, "password", "", "name", "", "hospital", "", "photo", "", "sex", 0, "money", 0, "gold", 0,
                "star", 0, "worth", 0, "consult", 0, "provestate", 0, "userjson", obj("price", "0", "data", rows));
        int id = 0;
        for (String c : new String[]{"users", "experts", "patients"})
            for (JsonObject o : s.where(c, o -> true)) id = Math.max(id, i(o, "userid"));
        u.addProperty("userid", id + 1);
        return s.insert("users", "userid", u);
    }
}
