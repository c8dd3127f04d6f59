// Part of the stand-in for the app's backend server: one handler per endpoint of the app's ApiClient.
package backend;

import backend.Store.Fail;
import backend.Store.H;
import backend.Store.Req;
import backend.Store.Row;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Store.msg;
import static backend.Store.page;

final class Api {
    private Api() {
    }

    static void routes(Store d) {
        accounts(d);
        content(d);
        trade(d);
        seller(d);
        money(d);
    }

    static void accounts(Store d) {
        d.on("sms/send", r -> {
            String m = r.s("mobile");
            if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            // Only keeps a freshly generated code in the store's sms map, which checkCode later
            // matches against; no text message reaches the phone, although a real SMS endpoint
            // delivers the code there.
            d.sms.put(m, d.code());
            return msg("验证码已发送");
        });
        d.on("user/login", r -> {
            Row u = d.userByMobile(r.s("mobile"));
            if (u == null || r.s("pwd").isEmpty() || !r.s("pwd").equals(u.s("password"))) throw new Fail("手机号或密码错误");
            return d.user(u, u);
        });
        d.on("user/register", r -> {
            d.checkCode(r.s("mobile"), r.s("code"));
            if (r.s("pwd").length() < 6) throw new Fail("密码不能少于6位");
            Row u = d.register(r.s("mobile"), r.s("pwd"));
            if (!r.s("seller_name").isEmpty()) u.put("seller_name", r.s("seller_name"));
            return d.user(u, u);
        });
        d.on("user/login_code", r -> {
            d.checkCode(r.s("mobile"), r.s("code"));
            Row u = d.userByMobile(r.s("mobile"));
            if (u == null) u = d.register(r.s("mobile"), "");
            return d.user(u, u);
        });
        d.on("user/reset_password", r -> {
            d.checkCode(r.s("mobile"), r.s("code"));
            Row u = d.userByMobile(r.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (r.s("pwd").length() < 6) throw new Fail("密码不能少于6位");
            u.put("password", r.s("pwd"));
            return msg("密码已重置");
        });
        H bind = r -> {
            Row me = r.me(), other = d.userByMobile(r.s("mobile"));
            d.checkCode(r.s("mobile"), r.s("code"));
            if (other != null && other != me) throw new Fail("该手机号已被其他账号使用");
            me.put("mobile", r.s("mobile"));
            return d.user(me, me);
        };
        d.on("user/bind_mobile", bind);
        d.on("user/change_mobile", r -> {
            bind.on(r);
            return msg("验证成功");
        });
        d.on("user/oauth_login", r -> {
            String key = r.s("platform") + ":" + r.s("openid");
            if (r.s("openid").isEmpty()) throw new Fail("授权失败");
            Row u = d.one("user", x -> key.equals(x.s("oauth")));
            if (u == null) {
                u = d.register("", "");
                u.put("oauth", key);
                u.put("seller_name", r.s("nickname"));
                u.put("head_ico", r.s("head_ico"));
                u.put("sex", r.s("sex"));
            }
            return d.user(u, u);
        });
        d.on("user/rong_token", r -> new Row("token", r.me().id()));
        d.on("user/info", r -> d.user(r.me(), r.me()));
        d.on("user/seller_info", r -> d.user(d.need("user", r.s("id")), r.user));
        d.on("user/update", r -> {
            Row me = r.me();
            for (String k : new String[]{"seller_name", "head_ico", "sex", "birthday", "background_img", "info", "province", "city", "area"})
                if (!r.s(k).isEmpty()) me.put(k, r.s(k));
            return d.user(me, me);
        });
        d.on("user/auth_info", r -> d.one("auth", a -> a.s("user_id").equals(r.me().id())));
        d.on("user/auth_submit", r -> {
            Row me = r.me(), a = d.one("auth", x -> x.s("user_id").equals(me.id()));
            if (r.s("true_name").isEmpty() || r.s("phone").isEmpty()) throw new Fail("请填写姓名和手机号");
            if (a == null) a = d.add("auth", new Row("user_id", me.id()));
            for (String k : new String[]{"true_name", "phone", "positive_paper_img", "negative_paper_img", "paper_img"}) a.put(k, r.s(k));
            me.put("open_status", "1");
            return msg("提交成功，请等待审核");
        });
        d.on("upload/token", r -> {
            r.me();
            String t = Store.uuid(), dom = d.base + "file/";
            d.add("upload_token", new Row("token", t));
            return new Row("token", t, "domain", dom, "domain_img", dom, "img_token", t, "img_domain", dom, "video_token", t, "video_domain", dom);
        });
        d.on("appupdate/check", r -> {
            Row x = d.all("release", v -> v.i("version_code") > r.i("version_code")).stream().findFirst().orElse(null);
            return x == null ? new Row("hasUpdate", false) : new Row("hasUpdate", true, "force", false, "versionName", x.s("version_name"),
                    "updateContent", x.s("info"), "url", x.s("url"), "md5", "");
        });
    }

    static void content(Store d) {
        H feed = r -> {
            Row me = r.user;
            String ch = r.s("channel");
            Predicate<Row> f = ch.equals("7") ? g -> d.follows(me, g.s("user_id")) : ch.equals("1") ? g -> g.s("type").equals("1") : ch.isEmpty() ? g -> true : g -> g.s("channel").equals(ch);
            Row res = page(r, d.items(f, me), "goods_list");
            res.put("advert", d.t("advert"));
            res.put("cat_list", d.t("category"));
            res.put("commend_user_list", users(d, me).stream().limit(6).collect(Collectors.toList()));
            res.put("commend_one_list", top(d, me, "2", "praise"));
            res.put("commend_two_list", top(d, me, "2", "visit"));
            res.put("commend_three_list", top(d, me, "2", "comments"));
            return res;
        };
        d.on("feed/list", feed);
        d.on("feed/recommend", feed);
        d.on("goods/category", r -> page(r, d.items(g -> g.s("type").equals("1") && g.s("category_id").equals(r.s("category_id")), r.user), "goods_list"));
        d.on("article/category", r -> page(r, d.items(g -> g.s("type").equals("2") && (r.s("category_id").isEmpty() || g.s("category_id").equals(r.s("category_id"))), r.user), "data_list"));
        d.on("user/recommend", r -> page(r, users(d, r.user), "data"));
        d.on("goods/categories", r -> d.t("category"));
        H detail = r -> {
            Row g = d.need("item", r.s("id"));
            g.put("visit", g.i("visit") + 1);
            Row v = d.item(g, r.user);
            return new Row(g.s("type").equals("1") ? "goods" : "article", v, "seller", v.get("seller"));
        };
        d.on("goods/detail", detail);
        d.on("article/detail", detail);
        d.on("article/new_detail", detail);
        H comments = r -> page(r, d.all("comment", c -> c.s("rid").equals(rid(r)) && c.s("parent_id").equals("0"))
                .stream().map(c -> d.comment(c, true)).collect(Collectors.toList()), "data");
        d.on("goods/comments", comments);
        d.on("article/comments", comments);
        H comment = r -> {
            d.addComment(r.me(), rid(r), r.s("parent_id"), r.s("content"));
            return msg("评论成功");
        };
        for (String p : new String[]{"goods/comment", "article/comment", "comment/reply"}) d.on(p, comment);
        d.on("comment/replies", r -> page(r, d.replies(r.s("parent_id")).stream().map(c -> d.comment(c, false)).collect(Collectors.toList()), "data"));
        d.on("praise/toggle", r -> mark(d, r, "praise", "点赞"));
        d.on("favorite/toggle", r -> mark(d, r, "favorite", "收藏"));
        d.on("user/follow", r -> {
            Row me = r.me(), u = d.need("user", r.s("user_id"));
            if (u == me) throw new Fail("不能关注自己");
            Row f = d.one("follow", x -> x.s("user_id").equals(me.id()) && x.s("target_id").equals(u.id()));
            boolean on = r.p.containsKey("type") ? !"1".equals(r.s("type")) : f == null;
            if (on && f == null) d.add("follow", new Row("user_id", me.id(), "target_id", u.id()));
            if (!on && f != null) d.t("follow").remove(f);
            return msg(on ? "关注成功" : "已取消关注");
        });
        d.on("user/nav", r -> {
            Row u = d.need("user", r.s("user_id"));
            List<Row> l = new ArrayList<>();
            String[] names = {"", "动态", "好货", "好文", "视频", "", "评价"};
            for (int n : new int[]{1, 2, 3, 4, 6})
                l.add(new Row("nav_id", n, "status_id", n, "name", names[n], "nav", names[n], "nums", userPage(d, u.id(), String.valueOf(n), r.user).size()));
            return l;
        });
        H userPage = r -> page(r, userPage(d, r.s("user_id"), r.s("type"), r.user), "data");
        d.on("user/page_dynamic", userPage);
        d.on("user/page_list", userPage);
        d.on("user/follows", r -> page(r, d.all("follow", f -> f.s("user_id").equals(r.s("user_id"))).stream()
                .map(f -> people(d, f, f.s("target_id"), null)).collect(Collectors.toList()), "data"));
        d.on("user/fans", r -> page(r, d.all("follow", f -> f.s("target_id").equals(r.s("user_id"))).stream()
                .map(f -> people(d, f, f.s("user_id"), null)).collect(Collectors.toList()), "data"));
        d.on("user/praises", r -> page(r, d.all("praise", f -> f.s("owner_id").equals(r.s("user_id"))).stream()
                .map(f -> people(d, f, f.s("user_id"), d.find("item", f.s("rid")))).collect(Collectors.toList()), "data"));
        d.on("favorite/nav", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            String[] names = {"", "好货", "好文", "视频"};
            for (int n = 1; n <= 3; n++) {
                String t = String.valueOf(n);
                l.add(new Row("nav_id", n, "status_id", n, "name", names[n], "nav", names[n],
                        "nums", d.count("favorite", f -> f.s("user_id").equals(me.id()) && f.s("type").equals(t))));
            }
            return l;
        });
        d.on("favorite/list", r -> {
            Row me = r.me();
            return page(r, d.all("favorite", f -> f.s("user_id").equals(me.id()) && f.s("type").equals(r.s("status"))).stream()
                    .map(f -> new Row("detail_type", f.i("type"), "list", d.item(d.need("item", f.s("rid")), me))).collect(Collectors.toList()), "data");
        });
        d.on("goods/publish", r -> {
            d.publish(r.me(), "1", r.p);
            return msg("发布成功");
        });
        H article = r -> {
            d.publish(r.me(), "2".equals(r.s("type")) ? "3" : "2", r.p);
            return msg("发布成功");
        };
        d.on("article/publish", article);
        d.on("article/save", article);
        // the list's status: 2 on sale, 1 off the shelf, 4 sold out, none all (publish/status stores 1 on, 2 off, 3 deleted)
        d.on("publish/list", r -> {
            Row me = r.me();
            String st = r.s("status");
            Predicate<Row> f = st.equals("2") ? Api::valid : st.equals("1") ? g -> g.s("status").equals("2") : st.equals("4") ? g -> g.i("store_nums") <= 0 : g -> true;
            return page(r, d.all("item", g -> g.s("user_id").equals(me.id()) && g.s("type").equals(r.s("type")) && !g.s("status").equals("3") && f.test(g))
                    .stream().map(g -> d.item(g, me)).collect(Collectors.toList()), "data");
        });
        d.on("publish/status", r -> {
            Row g = d.need("item", r.s("id"));
            if (!g.s("user_id").equals(r.me().id())) throw new Fail("无权操作");
            String st = r.s("status");
            if (!st.matches("[123]")) throw new Fail("状态错误");
            g.put("status", st);
            return msg(st.equals("3") ? "删除成功" : st.equals("1") ? "已上架" : "已下架");
        });
    }

    /** The item a comment request names. */
    static String rid(Req r) {
        return r.s("goods_id") + r.s("article_id");
    }

    /** Sets praise or favourite of the item rid on ("0") or off ("1"); without the flag it flips. */
    static Object mark(Store d, Req r, String table, String what) {
        Row me = r.me(), g = d.need("item", r.s("rid"));
        Row x = d.one(table, c -> c.s("rid").equals(g.id()) && c.s("user_id").equals(me.id()));
        boolean on = r.p.containsKey("type") ? !"1".equals(r.s("type")) : x == null;
        if (on && x == null) d.add(table, new Row("user_id", me.id(), "rid", g.id(), "owner_id", g.s("user_id"), "type", g.s("type")));
        if (!on && x != null) d.t(table).remove(x);
        return msg(on ? what + "成功" : "已取消" + what);
    }

    /** Users other than me, most fans first. */
    static List<Row> users(Store d, Row me) {
        return d.t("user").stream().filter(u -> u != me).map(u -> d.user(u, me))
                .sorted(Comparator.comparingInt((Row u) -> -u.i("fans"))).collect(Collectors.toList());
    }

    /** The six items of a type that rank highest by a count. */
    static List<Row> top(Store d, Row me, String type, String by) {
        return d.items(g -> g.s("type").equals(type), me).stream()
                .sorted(Comparator.comparingInt((Row g) -> -g.i(by))).limit(6).collect(Collectors.toList());
    }

    /** A follow/fan/praise entry: the other user and, for a praise, the item. */
    static Row people(Store d, Row f, String uid, Row item) {
        Row u = d.user(uid, null);
        return new Row("user", u, "create_time", Store.time(f.get("at")), "time", Store.ago(f.get("at")),
                "detail_type", item == null ? "" : item.s("type"), "list", item == null ? new Row() : item.pick("id", "img"));
    }

    /** A user's page tab: 1 activity, 2 goods, 3 articles, 4 videos, 6 evaluations received. */
    static List<Row> userPage(Store d, String uid, String type, Row me) {
        if (type.equals("6"))
            return d.all("evaluation", e -> e.s("seller_id").equals(uid)).stream().map(e -> {
                Row u = d.user(e.s("user_id"), null), g = d.find("item", e.s("goods_id"));
                Row v = e.pick("content", "goods_name", "img_list", "confirm_time");
                v.put("id", e.s("goods_id"));
                v.put("name", u.s("seller_name"));
                v.put("head_ico", u.s("head_ico"));
                v.put("province", u.s("province"));
                v.put("img", g == null ? "" : g.s("img"));
                v.put("sell_price", g == null ? "" : g.s("sell_price"));
                v.put("title", v.s("goods_name"));
                v.put("create_time", Store.time(e.get("at")));
                v.put("comment_time", Store.time(e.get("at")));
                return v;
            }).collect(Collectors.toList());
        if (!type.equals("1"))
            return d.all("item", g -> g.s("user_id").equals(uid) && g.s("channel").equals(type) && g.s("status").equals("1"))
                    .stream().map(g -> d.item(g, me)).collect(Collectors.toList());
        List<Row> l = new ArrayList<>();
        for (Row g : d.all("item", g -> g.s("user_id").equals(uid) && g.s("status").equals("1"))) {
            Row v = d.item(g, me);
            l.add(new Row("type", g.i("type"), "itemType", g.i("type"), "rid", g.id(), "create_time", v.get("create_time"), "at", g.get("at"), "list", List.of(v)));
        }
        for (Row o : d.all("order", o -> o.s("seller_id").equals(uid) && (o.i("status") == 4 || o.i("status") == 5))) {
            List<Row> gl = d.lines(o.id()).stream().map(x -> new Row("id", x.s("goods_id"), "name", x.s("goods_name"), "img", x.s("img"),
                    "sell_price", x.s("goods_price"), "goods_nums", x.s("goods_nums"), "province", d.user(o.s("user_id"), null).s("province"))).collect(Collectors.toList());
            l.add(new Row("type", 6, "itemType", 6, "rid", o.id(), "create_time", Store.time(o.get("status_at")), "at", o.get("status_at"), "list", gl));
        }
        l.sort(Comparator.comparingLong((Row x) -> -(Long) x.get("at")));
        return l;
    }

    static void trade(Store d) {
        d.on("cart/update", r -> {
            Row me = r.me(), byId = d.one("cart", x -> x.id().equals(r.s("id")) && x.s("user_id").equals(me.id()));
            Row g = d.need("item", byId != null ? byId.s("goods_id") : r.s("goods_id"));
            if (g.s("user_id").equals(me.id())) throw new Fail("不能购买自己的商品");
            Row c = byId != null ? byId : d.one("cart", x -> x.s("user_id").equals(me.id()) && x.s("goods_id").equals(g.id()));
            int q = (byId == null && c != null ? c.i("quantity") : 0) + r.i("quantity");
            if (q < 1) throw new Fail("数量错误");
            if (q > g.i("store_nums")) throw new Fail("库存不足");
            if (c == null) c = d.add("cart", new Row("user_id", me.id(), "goods_id", g.id()));
            c.put("quantity", q);
            return msg("已加入购物车");
        });
        d.on("cart/list", r -> {
            Row me = r.me();
            Map<String, Row> groups = new LinkedHashMap<>();
            List<Row> invalid = new ArrayList<>();
            for (Row c : d.all("cart", x -> x.s("user_id").equals(me.id()))) {
                Row g = d.need("item", c.s("goods_id")), e = g.pick("id", "name", "img", "sell_price", "store_nums");
                e.put("cart_list", c.pick("id", "quantity"));
                if (valid(g)) group(d, groups, g, e);
                else invalid.add(new Row("seller", g.s("user_id"), "cart_list", c.pick("id"), "goods_list", List.of(e)));
            }
            return new Row("cart_structure", new ArrayList<>(groups.values()), "invalid_cart_structure", invalid);
        });
        d.on("cart/delete", r -> {
            Row me = r.me();
            List<String> ids = List.of((r.s("ids") + "," + r.s("id")).replaceAll("[\\[\\]\"\\s]", "").split(","));
            d.t("cart").removeIf(c -> c.s("user_id").equals(me.id()) && ids.contains(c.id()));
            return msg("删除成功");
        });
        d.on("order/confirm", r -> {
            Row me = r.me();
            Map<String, Row> groups = new LinkedHashMap<>();
            for (Row pk : picks(d, r, me)) {
                Row g = (Row) pk.get("goods"), e = g.pick("id", "name", "img", "sell_price", "store_nums");
                e.put("cart_list", new Row("quantity", pk.i("quantity")));
                group(d, groups, g, e);
            }
            Row a = d.all("address", x -> x.s("user_id").equals(me.id())).stream().filter(x -> x.s("is_default").equals("1")).findFirst().orElse(null);
            return new Row("address_list", a == null ? null : address(a), "cart_structure", new ArrayList<>(groups.values()));
        });
        d.on("order/create", r -> {
            Row me = r.me(), a = d.find("address", r.s("address_id"));
            if (a == null || !a.s("user_id").equals(me.id())) throw new Fail("请选择收货地址");
            payType(r);
            List<Row> picks = picks(d, r, me);
            Map<String, Object> notes = r.s("postscript").startsWith("{") ? JSON.parseObject(r.s("postscript")) : Map.of();
            String payNo = "P" + d.no();
            Map<String, Row> orders = new LinkedHashMap<>();
            for (Row pk : picks) {
                Row g = (Row) pk.get("goods");
                int q = pk.i("quantity");
                Row o = orders.computeIfAbsent(g.s("user_id"), s -> d.add("order", new Row("order_no", d.no(), "pay_no", payNo, "user_id", me.id(),
                        "seller_id", s, "status", 1, "pay_type", r.s("payment"), "accept_name", a.s("accept_name"), "mobile", a.s("mobile"),
                        "address", address(a).s("area_val") + a.s("address"), "postscript", String.valueOf(notes.getOrDefault(s, "")),
                        "real_amount", 0.0, "real_freight", 0.0, "refund_id", "")));
                d.add("order_goods", new Row("order_id", o.id(), "goods_id", g.id(), "goods_name", g.s("name"), "img", g.s("img"),
                        "goods_price", g.s("sell_price"), "real_price", g.s("sell_price"), "goods_nums", q, "is_send", "0", "is_comment", "0", "refund_id", ""));
                o.put("real_amount", o.d("real_amount") + g.d("sell_price") * q);
                o.put("real_freight", Math.max(o.d("real_freight"), freight(g)));
                g.put("store_nums", g.i("store_nums") - q);
                g.put("sale", g.i("sale") + q);
                d.t("cart").removeIf(c -> c.s("user_id").equals(me.id()) && c.s("goods_id").equals(g.id()));
            }
            double total = orders.values().stream().mapToDouble(o -> o.d("real_amount") + o.d("real_freight")).sum();
            return payInfo(total, payNo, r, orders.values().iterator().next().id());
        });
        d.on("order/pay", r -> {
            Row o = buyerOrder(d, r, r.s("order_id"));
            payType(r);
            if (o.i("status") != 1) throw new Fail("订单已支付或已关闭");
            o.put("pay_type", r.s("payment"));
            o.put("pay_no", "P" + d.no());
            return payInfo(o.d("real_amount") + o.d("real_freight"), o.s("pay_no"), r, o.id());
        });
        d.on("order/nav", r -> nav(d, r.me(), "user_id", new String[]{"全部", "待付款", "待发货", "待收货", "", "待评价", "", "退款/售后"}, 0, 1, 2, 3, 5, 7));
        d.on("order/list", r -> page(r, orders(d, r.me(), "user_id", r.i("type")).stream().map(d::order).collect(Collectors.toList()), "order_list"));
        d.on("order/detail", r -> {
            Row me = r.me(), o = d.need("order", r.s("id"));
            if (!o.s("user_id").equals(me.id()) && !o.s("seller_id").equals(me.id())) throw new Fail("无权查看");
            return d.order(o);
        });
        d.on("order/close", r -> {
            Row o = buyerOrder(d, r);
            if (o.i("status") != 1) throw new Fail("只能关闭待付款的订单");
            d.status(o, 6);
            for (Row l : d.lines(o.id())) {
                Row g = d.need("item", l.s("goods_id"));
                g.put("store_nums", g.i("store_nums") + l.i("goods_nums"));
                g.put("sale", g.i("sale") - l.i("goods_nums"));
            }
            return msg("订单已关闭");
        });
        d.on("order/confirm_receipt", r -> {
            Row o = buyerOrder(d, r);
            if (o.i("status") != 3) throw new Fail("订单不是待收货状态");
            d.status(o, 5);
            double income = o.d("real_amount") + o.d("real_freight");
            for (Row f : d.t("refund")) if (f.s("order_id").equals(o.id()) && f.i("status") == 5) income -= f.d("amount");
            o.put("credited", income);
            d.bill(o.s("seller_id"), income, "订单收入：" + o.s("order_no"), 1);
            for (Row x : d.t("delivery")) if (x.s("order_id").equals(o.id())) event(x, "买家已确认收货");
            return msg("已确认收货");
        });
        d.on("order/extend", r -> {
            Row o = buyerOrder(d, r);
            if (o.i("status") != 3) throw new Fail("订单不是待收货状态");
            if (o.i("extended") > 0) throw new Fail("只能延长一次收货时间");
            o.put("extended", 1);
            return msg("已延长3天收货时间");
        });
        d.on("order/delete", r -> {
            Row o = buyerOrder(d, r);
            if (o.i("status") != 4 && o.i("status") != 6 && o.i("status") != 8) throw new Fail("该订单不能删除");
            o.put("deleted", "1");
            return msg("删除成功");
        });
        d.on("order/evaluate", r -> {
            Row me = r.me(), o = d.need("order", r.s("order_id"));
            if (!o.s("user_id").equals(me.id()) || o.i("status") != 5) throw new Fail("该订单不能评价");
            Row l = d.one("order_goods", x -> x.s("order_id").equals(o.id()) && x.s("goods_id").equals(r.s("goods_id")) && x.s("is_comment").equals("0"));
            if (l == null) throw new Fail("该商品已评价");
            if (r.s("content").isEmpty()) throw new Fail("请填写评价内容");
            d.add("evaluation", new Row("user_id", me.id(), "seller_id", o.s("seller_id"), "goods_id", l.s("goods_id"), "order_id", o.id(),
                    "goods_name", l.s("goods_name"), "content", r.s("content"), "img_list", Store.imgs(r.s("img_list")), "confirm_time", Store.time(o.get("status_at"))));
            l.put("is_comment", "1");
            if (d.lines(o.id()).stream().allMatch(x -> x.s("is_comment").equals("1") || refunded(d, x))) d.status(o, 4);
            return msg("评价成功");
        });
    }

    static boolean valid(Row g) {
        return g.s("status").equals("1") && g.i("store_nums") > 0;
    }

    static double freight(Row g) {
        return "1".equals(g.s("is_post_freight")) ? 0 : g.d("delivery_price");
    }

    /** Adds a goods entry to its seller's group: seller, freight_price (the highest freight) and goods_list. */
    @SuppressWarnings("unchecked")
    static void group(Store d, Map<String, Row> groups, Row g, Row e) {
        Row grp = groups.computeIfAbsent(g.s("user_id"), k -> new Row("seller", Store.sellerRow(d.find("user", k)), "freight_price", 0.0, "goods_list", new ArrayList<Row>()));
        ((List<Row>) grp.get("goods_list")).add(e);
        grp.put("freight_price", Math.max(grp.d("freight_price"), freight(g)));
    }

    /** The goods (goodslist) and quantities (quantity) of a purchase, checked. */
    static List<Row> picks(Store d, Req r, Row me) {
        String[] ids = r.s("goodslist").split(","), qs = r.s("quantity").split(",");
        List<Row> l = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Row g = d.need("item", ids[i].trim());
            int q = i < qs.length && !qs[i].isBlank() ? Integer.parseInt(qs[i].trim()) : 1;
            if (!g.s("type").equals("1") || !valid(g)) throw new Fail(g.s("name") + " 已下架或售罄");
            if (g.s("user_id").equals(me.id())) throw new Fail("不能购买自己的商品");
            if (q < 1 || q > g.i("store_nums")) throw new Fail(g.s("name") + " 库存不足");
            l.add(new Row("goods", g, "quantity", q));
        }
        return l;
    }

    static int payType(Req r) {
        if (!r.s("payment").matches("1000[12]")) throw new Fail("请选择支付方式");
        return r.i("payment");
    }

    /** The order strings the payment service is called with; it answers unpaid until its notification (Backend.setPaid) comes. */
    static Row payInfo(double amount, String payNo, Req r, String orderId) {
        // Neither order string carries a signature or a prepay id, only the pay number and the
        // amount, so Alipay's and WeChat Pay's own app SDKs would not accept them.
        String order = "out_trade_no=" + payNo + "&total_amount=" + Store.money(amount);
        return new Row("pay_type", payType(r), "order_id", orderId, "pay_no", payNo,
                "ali_order", Base64.getEncoder().encodeToString(order.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "wx_order", order);
    }

    static Row buyerOrder(Store d, Req r) {
        return buyerOrder(d, r, r.s("id"));
    }

    static Row buyerOrder(Store d, Req r, String id) {
        Row o = d.need("order", id);
        if (!o.s("user_id").equals(r.me().id())) throw new Fail("无权操作");
        return o;
    }

    static boolean refunded(Store d, Row line) {
        Row f = d.find("refund", line.s("refund_id"));
        return f != null && f.i("status") == 5;
    }

    /** A user's orders as buyer (side user_id) or seller (seller_id) in a nav tab: 0 all, 7 with a refund, 3 (buyer) and 2 (seller) with partly sent ones, 4 (seller) with those awaiting evaluation. */
    static List<Row> orders(Store d, Row me, String side, int tab) {
        boolean buyer = side.equals("user_id");
        return d.all("order", o -> o.s(side).equals(me.id()) && !(buyer && o.s("deleted").equals("1")) && (tab == 0 || o.i("status") == tab
                || (tab == 7 ? !o.s("refund_id").isEmpty() : o.i("status") == (buyer ? (tab == 3 ? 9 : -1) : tab == 2 ? 9 : tab == 4 ? 5 : -1))));
    }

    /** The seller's refunds, withdrawn ones aside, one entry each: its order with the refunded line, the refund's id and status. */
    @SuppressWarnings("unchecked")
    static List<Row> refunds(Store d, Row me) {
        return d.all("refund", f -> f.s("seller_id").equals(me.id()) && f.i("status") != 8).stream().map(f -> {
            Row v = d.order(d.need("order", f.s("order_id")));
            List<Row> gl = (List<Row>) v.get("order_goods_list");
            gl.removeIf(x -> !x.id().equals(f.s("order_goods_id")));
            v.put("refund_id", f.id());
            v.put("status_tag", gl.get(0).get("refund_status"));
            return v;
        }).collect(Collectors.toList());
    }

    static List<Row> nav(Store d, Row me, String side, String[] names, int... tabs) {
        List<Row> l = new ArrayList<>();
        for (int n : tabs) l.add(new Row("nav_id", n, "status_id", n, "nav", names[n], "name", names[n], "nums", orders(d, me, side, n).size()));
        return l;
    }

    static Row address(Row a) {
        Row v = a.pick("id", "accept_name", "mobile", "province", "city", "area", "address", "is_default");
        v.put("area_val", a.s("province") + a.s("city") + a.s("area"));
        v.put("areas_val", v.get("area_val"));
        return v;
    }

    static void event(Row delivery, String what) {
        @SuppressWarnings("unchecked") List<Row> ev = (List<Row>) delivery.get("list");
        ev.add(0, new Row("acceptStation", what, "acceptTime", Store.time(System.currentTimeMillis())));
    }

    static void seller(Store d) {
        // the first tab, "on sale", holds the unfinished orders' tabs as children
        d.on("sell/nav", r -> {
            String[] names = {"出售中", "待付款", "待发货", "已发货", "已完成", "", "", "退款/售后"};
            List<Row> ing = nav(d, r.me(), "seller_id", names, 1, 2, 3), l = nav(d, r.me(), "seller_id", names, 4, 7);
            l.add(0, new Row("nav_id", 0, "status_id", 0, "nav", names[0], "name", names[0], "nums", ing.stream().mapToInt(x -> x.i("nums")).sum(), "child", ing));
            return l;
        });
        d.on("sell/list", r -> page(r, r.i("status") == 7 ? refunds(d, r.me()) : orders(d, r.me(), "seller_id", r.i("status")).stream().map(d::order).collect(Collectors.toList()), "data"));
        d.on("sell/modify_price", r -> {
            Row o = sellerOrder(d, r);
            if (o.i("status") != 1) throw new Fail("只能修改待付款订单的价格");
            if (r.s("real_amount").isEmpty() || r.d("real_amount") < 0 || r.d("real_freight") < 0) throw new Fail("请输入正确的价格");
            o.putIfAbsent("payable", o.d("real_amount"));
            o.put("real_amount", r.d("real_amount"));
            o.put("real_freight", r.d("real_freight"));
            return msg("改价成功");
        });
        d.on("sell/deliver", r -> {
            Row o = sellerOrder(d, r);
            if (o.i("status") != 2 && o.i("status") != 9) throw new Fail("订单不是待发货状态");
            boolean express = r.s("delivery_type").equals("2");
            Row f = d.find("freight", r.s("freight_id"));
            if (express && (f == null || r.s("invoice_no").isEmpty())) throw new Fail("请选择快递公司并填写运单号");
            List<String> ids = List.of(r.s("goods_id").split(","));
            List<String> sent = new ArrayList<>();
            for (Row l : d.lines(o.id()))
                if (l.s("is_send").equals("0") && (r.s("goods_id").isEmpty() || ids.contains(l.s("goods_id")) || ids.contains(l.id()))) {
                    l.put("is_send", "1");
                    sent.add(l.id());
                }
            if (sent.isEmpty()) throw new Fail("没有待发货的商品");
            Row x = d.add("delivery", new Row("order_id", o.id(), "lines", sent, "delivery_type", express ? "2" : "1",
                    "freight_name", f == null ? "" : f.s("freight_name"), "invoice_no", r.s("invoice_no"), "list", new ArrayList<Row>()));
            event(x, "卖家已发货");
            d.status(o, d.lines(o.id()).stream().allMatch(l -> l.s("is_send").equals("1") || refunded(d, l)) ? 3 : 9);
            return msg("发货成功");
        });
        d.on("logistics/modify", r -> {
            Row x = d.need("delivery", r.s("id")), f = d.find("freight", r.s("freight_id"));
            if (!d.need("order", x.s("order_id")).s("seller_id").equals(r.me().id()) || !x.s("refund_id").isEmpty()) throw new Fail("无权操作");
            boolean express = r.s("delivery_type").equals("2");
            if (express && (f == null || r.s("invoice_no").isEmpty())) throw new Fail("请选择快递公司并填写运单号");
            x.put("delivery_type", express ? "2" : "1");
            x.put("freight_name", express ? f.s("freight_name") : "");
            x.put("invoice_no", express ? r.s("invoice_no") : "");
            event(x, "卖家修改了发货信息");
            return msg("修改成功");
        });
        d.on("freight/list", r -> d.t("freight"));
        d.on("logistics/order", r -> {
            Row me = r.me(), o = d.need("order", r.s("id"));
            if (!o.s("user_id").equals(me.id()) && !o.s("seller_id").equals(me.id())) throw new Fail("无权查看");
            return d.all("delivery", x -> x.s("order_id").equals(o.id()) && x.s("refund_id").isEmpty()).stream().map(x -> delivery(d, x)).collect(Collectors.toList());
        });
        d.on("logistics/query", r -> d.all("delivery", x -> x.s("refund_id").equals(r.s("id")) || !r.s("logistics_no").isEmpty() && x.s("invoice_no").equals(r.s("logistics_no")))
                .stream().map(x -> delivery(d, x)).collect(Collectors.toList()));
        d.on("refund/apply_info", r -> {
            Row l = buyerLine(d, r, r.s("order_goods_id")), o = d.need("order", l.s("order_id"));
            return new Row("goods", new Row("name", l.s("goods_name"), "img", l.s("img"), "goods_price", l.s("goods_price")),
                    "refund", new Row("real_price", Store.money(l.d("real_price") * l.i("goods_nums")), "delivery_price", Store.money(freightLeft(d, o, l)),
                            "refundType", d.t("refund_type"), "refund_reason", d.t("refund_reason")));
        });
        d.on("refund/submit", r -> {
            Row me = r.me(), l = buyerLine(d, r, r.s("order_goods_id")), o = d.need("order", l.s("order_id"));
            if (o.i("status") < 2 || o.i("status") == 4 || o.i("status") == 6 || o.i("status") == 8) throw new Fail("该订单不能申请退款");
            Row f = d.find("refund", l.s("refund_id"));
            if (f != null && f.i("status") != 1 && f.i("status") != 4) throw new Fail("退款正在处理中");
            if (d.find("refund_type", r.s("refund_type")) == null || d.find("refund_reason", r.s("reason_id")) == null) throw new Fail("请选择退款类型和原因");
            double max = l.d("real_price") * l.i("goods_nums") + freightLeft(d, o, l);
            if (r.d("amount") <= 0 || r.d("amount") > max) throw new Fail("退款金额不能超过" + Store.money(max));
            if (f == null) f = d.add("refund", new Row("order_id", o.id(), "order_goods_id", l.id(), "user_id", me.id(), "seller_id", o.s("seller_id")));
            for (String k : new String[]{"refund_type", "reason_id", "amount", "delivery_price", "content"}) f.put(k, r.s(k));
            f.put("img_list", Store.imgs(r.s("img_list")));
            d.status(f, 1);
            l.put("refund_id", f.id());
            o.put("refund_id", f.id());
            return new Row("msg", "退款申请已提交", "refund_id", f.id());
        });
        d.on("refund/detail", r -> {
            Row me = r.me(), f = d.need("refund", r.s("id"));
            if (!f.s("user_id").equals(me.id()) && !f.s("seller_id").equals(me.id())) throw new Fail("无权查看");
            return refund(d, f, me);
        });
        d.on("refund/cancel", r -> {
            Row f = buyerRefund(d, r, 1, 4, 6);
            f.put("status", 8);
            d.need("order_goods", f.s("order_goods_id")).put("refund_id", "");
            Row o = d.need("order", f.s("order_id"));
            if (o.s("refund_id").equals(f.id())) o.put("refund_id", "");
            return msg("已撤销退款申请");
        });
        d.on("refund/agree", r -> {
            Row f = sellerRefund(d, r, 1, 4);
            f.put("processing_time", Store.time(System.currentTimeMillis()));
            if (!r.s("status").equals("2")) {
                if (r.s("dispose_idea").isEmpty()) throw new Fail("请填写拒绝原因");
                f.put("dispose_idea", r.s("dispose_idea"));
                d.status(f, 4);
                return msg("已拒绝退款");
            }
            if (f.s("refund_type").equals("2")) {
                Row a = d.find("address", r.s("address_id"));
                if (a == null || !a.s("user_id").equals(f.s("seller_id"))) throw new Fail("请选择退货地址");
                f.put("address_id", a.id());
                d.status(f, 6);
            } else finish(d, f);
            return msg("已同意退款");
        });
        d.on("refund/logistics", r -> {
            Row f = buyerRefund(d, r, 6), fr = d.find("freight", r.s("freight_id"));
            if (fr == null || r.s("logistics_no").isEmpty()) throw new Fail("请选择快递公司并填写运单号");
            f.put("logistics_company", fr.s("freight_name"));
            f.put("logistics_no", r.s("logistics_no"));
            event(d.add("delivery", new Row("order_id", f.s("order_id"), "refund_id", f.id(), "lines", List.of(f.s("order_goods_id")), "delivery_type", "2",
                    "freight_name", fr.s("freight_name"), "invoice_no", r.s("logistics_no"), "list", new ArrayList<Row>())), "买家已寄回");
            d.status(f, 7);
            return msg("提交成功");
        });
        d.on("refund/confirm_receipt", r -> {
            finish(d, sellerRefund(d, r, 7));
            return msg("已确认收货，退款完成");
        });
        d.on("complaint/submit", r -> {
            Row f = buyerRefund(d, r, 4);
            if (d.find("complaint_reason", r.s("reason")) == null) throw new Fail("请选择投诉原因");
            d.add("complaint", new Row("refund_id", f.id(), "reason", r.s("reason"), "content", r.s("content"), "img_list", Store.imgs(r.s("img_list")), "status", "1"));
            d.status(f, 9);
            return msg("投诉已提交");
        });
        d.on("complaint/cancel", r -> {
            Row c = d.need("complaint", r.s("id")), f = d.need("refund", c.s("refund_id"));
            if (!f.s("user_id").equals(r.me().id()) || !c.s("status").equals("1")) throw new Fail("无权操作");
            c.put("status", "2");
            d.status(f, 4);
            return msg("已取消投诉");
        });
    }

    static Row sellerOrder(Store d, Req r) {
        Row o = d.need("order", r.s("id"));
        if (!o.s("seller_id").equals(r.me().id())) throw new Fail("无权操作");
        return o;
    }

    static Row buyerLine(Store d, Req r, String id) {
        Row l = d.need("order_goods", id);
        if (!d.need("order", l.s("order_id")).s("user_id").equals(r.me().id())) throw new Fail("无权操作");
        return l;
    }

    /** The order's freight that the live refunds (not refused, not withdrawn) of its other lines have not claimed above their lines' prices. */
    static double freightLeft(Store d, Row o, Row l) {
        double claimed = d.all("refund", f -> f.s("order_id").equals(o.id()) && !f.s("order_goods_id").equals(l.id()) && f.i("status") != 4 && f.i("status") != 8).stream()
                .mapToDouble(f -> { Row x = d.need("order_goods", f.s("order_goods_id")); return Math.max(0, f.d("amount") - x.d("real_price") * x.i("goods_nums")); }).sum();
        return Math.max(0, o.d("real_freight") - claimed);
    }

    static Row buyerRefund(Store d, Req r, int... states) {
        return refundIn(d, r, "user_id", states);
    }

    static Row sellerRefund(Store d, Req r, int... states) {
        return refundIn(d, r, "seller_id", states);
    }

    static Row refundIn(Store d, Req r, String side, int... states) {
        Row f = d.need("refund", r.s("id"));
        if (!f.s(side).equals(r.me().id())) throw new Fail("无权操作");
        for (int s : states) if (f.i("status") == s) return f;
        throw new Fail("退款状态已变更");
    }

    /** Completes a refund; takes it back from the seller's revenue if the order was already credited; closes a wholly refunded order. */
    static void finish(Store d, Row f) {
        d.status(f, 5);
        f.put("processing_time", Store.time(System.currentTimeMillis()));
        Row o = d.need("order", f.s("order_id"));
        if (o.get("credited") != null) d.bill(o.s("seller_id"), f.d("amount"), "退款：" + o.s("order_no"), 2);
        if (d.lines(o.id()).stream().allMatch(l -> refunded(d, l))) d.status(o, 8);
    }

    static final String[] REFUND_TAGS = {"", "待卖家处理", "", "", "卖家拒绝退款", "退款成功", "待买家退货", "待卖家收货", "退款已撤销", "维权中"};

    /** A refund as the given party sees it: "seller" holds the other party, whom its chat buttons reach. */
    static Row refund(Store d, Row f, Row me) {
        Row v = f.pick("id", "order_id", "order_goods_id", "amount", "delivery_price", "content", "dispose_idea", "refund_type",
                "logistics_company", "logistics_no", "processing_time");
        Row reason = d.find("refund_reason", f.s("reason_id")), type = d.find("refund_type", f.s("refund_type"));
        int s = f.i("status");
        long limit = s == 1 || s == 6 ? 7 * 86400000L : s == 7 ? 10 * 86400000L : 0;
        v.put("img_list", f.get("img_list"));
        v.put("time", Store.time(f.get("at")));
        v.put("remain_time", limit == 0 ? 0 : Math.max(0, (f.at("status_at") + limit - System.currentTimeMillis()) / 1000));
        v.put("reason", reason == null ? "" : reason.s("reason"));
        v.put("refundReson", reason);
        v.put("refundType", type);
        v.put("refund_status", new Row("status", s, "tag", REFUND_TAGS[s]));
        v.put("status_val", new Row("tag", REFUND_TAGS[s]));
        Row a = f.s("address_id").isEmpty() ? d.one("address", x -> x.s("user_id").equals(f.s("seller_id")) && x.s("is_default").equals("1")) : d.find("address", f.s("address_id"));
        v.put("refund_address", a == null ? null : address(a));
        v.put("seller", Store.sellerRow(d.find("user", f.s(me.id().equals(f.s("seller_id")) ? "user_id" : "seller_id"))));
        Row c = d.all("complaint", x -> x.s("refund_id").equals(f.id()) && x.s("status").equals("1")).stream().findFirst().orElse(null);
        if (c != null) {
            Row cr = d.find("complaint_reason", c.s("reason"));
            v.put("complaint", new Row("id", c.id(), "content", c.s("content"), "reason_val", cr == null ? "" : cr.s("reason"), "img_list", c.get("img_list")));
        }
        v.put("complaint_reason", d.t("complaint_reason"));
        return v;
    }

    static Row delivery(Store d, Row x) {
        boolean express = x.s("delivery_type").equals("2");
        @SuppressWarnings("unchecked") List<String> lines = (List<String>) x.get("lines");
        List<Row> gl = lines.stream().map(id -> d.need("order_goods", id).pick("goods_name", "goods_nums", "img", "real_price")).collect(Collectors.toList());
        @SuppressWarnings("unchecked") List<Row> ev = (List<Row>) x.get("list");
        return new Row("id", x.id(), "time", Store.time(x.get("at")), "is_send_freight", x.i("delivery_type"), "goods_list", gl,
                "logistics", new Row("name", x.s("freight_name"), "delivery_code", x.s("invoice_no"), "status", express ? ev.get(0).s("acceptStation") : "无需物流", "list", ev));
    }

    static void money(Store d) {
        d.on("revenue/info", r -> {
            Row me = r.me(), a = d.one("auth", x -> x.s("user_id").equals(me.id()));
            double trading = orders(d, me, "seller_id", 0).stream().filter(o -> List.of(2, 3, 9).contains(o.i("status"))).mapToDouble(o -> o.d("real_amount") + o.d("real_freight")).sum();
            return new Row("amount", Store.money(cash(d, me) + trading), "trading", Store.money(trading), "cash", Store.money(cash(d, me)), "true_name", a == null ? "" : a.s("true_name"),
                    "bank_card", me.s("bank_card"), "account", me.s("account"), "seller_rate", WITHDRAW_FEE, "is_bind_bank", me.s("bank_card").isEmpty() ? 0 : 1);
        });
        d.on("revenue/withdraw", r -> {
            Row me = r.me();
            double amount = r.d("amount");
            if (me.s("bank_card").isEmpty()) throw new Fail("请先绑定银行卡");
            if (amount <= 0 || amount > cash(d, me) + 1e-9) throw new Fail("提现金额不能超过可提现金额");
            String to = me.s("account") + "(" + me.s("bank_card").substring(me.s("bank_card").length() - 4) + ")";
            d.bill(me.id(), amount, "提现到" + to, 2);
            d.add("withdraw", new Row("user_id", me.id(), "amount", Store.money(amount), "info", "提现到" + to + "，手续费" + Store.money(amount * WITHDRAW_FEE), "status_val", "处理中"));
            return msg("提现申请已提交");
        });
        d.on("revenue/list", r -> page(r, d.all("revenue", x -> x.s("user_id").equals(r.me().id()) && (r.i("type") == 0 || x.i("type") == r.i("type")))
                .stream().map(x -> new Row("amount", x.s("amount"), "info", x.s("info"), "type", x.i("type"), "time", Store.time(x.get("at")))).collect(Collectors.toList()), "list"));
        d.on("revenue/bills", r -> page(r, d.all("withdraw", x -> x.s("user_id").equals(r.me().id()))
                .stream().map(x -> new Row("amount", x.s("amount"), "info", x.s("info"), "status_val", x.s("status_val"), "time", Store.time(x.get("at")))).collect(Collectors.toList()), "bill_list"));
        d.on("revenue/trading", r -> page(r, orders(d, r.me(), "seller_id", 0).stream().filter(o -> List.of(2, 3, 9).contains(o.i("status")))
                .map(o -> new Row("accept_name", o.s("accept_name"), "amount", Store.money(o.d("real_amount") + o.d("real_freight")),
                        "img", d.lines(o.id()).get(0).s("img"), "time", Store.time(o.get("at")))).collect(Collectors.toList()), "data"));
        d.on("bank/check", r -> {
            String no = r.s("bank_card");
            Row b = d.one("bank", x -> no.startsWith(x.s("bin")));
            return new Row("validated", luhn(no), "bankName", b == null ? "" : b.s("bank_name"), "cardTypeName", b == null ? "" : b.s("card_type"));
        });
        d.on("bank/list", r -> d.t("bank"));
        d.on("bank/replace", r -> {
            Row me = r.me();
            if (!luhn(r.s("bank_card"))) throw new Fail("银行卡号不正确");
            for (String k : new String[]{"bank_card", "account", "card_type"}) me.put(k, r.s(k));
            return msg("银行卡已绑定");
        });
        d.on("address/list", r -> {
            List<Row> l = d.all("address", x -> x.s("user_id").equals(r.me().id())).stream().map(Api::address).collect(Collectors.toList());
            l.sort(Comparator.comparing((Row a) -> !a.s("is_default").equals("1")));
            return l;
        });
        d.on("address/save", r -> {
            Row me = r.me(), a = r.s("id").isEmpty() || r.s("id").equals("0") ? null : d.need("address", r.s("id"));
            if (a != null && !a.s("user_id").equals(me.id())) throw new Fail("无权操作");
            for (String k : new String[]{"accept_name", "mobile", "province", "address"}) if (r.s(k).isEmpty()) throw new Fail("请填写完整的收货信息");
            List<Row> mine = d.all("address", x -> x.s("user_id").equals(me.id()));
            if (a == null) a = d.add("address", new Row("user_id", me.id()));
            for (String k : new String[]{"accept_name", "mobile", "province", "city", "area", "address"}) a.put(k, r.s(k));
            boolean def = r.s("is_default").equals("1") || mine.isEmpty();
            if (def) for (Row x : mine) x.put("is_default", "0");
            if (def || a.get("is_default") == null) a.put("is_default", def ? "1" : "0");
            return msg("保存成功");
        });
        d.on("address/delete", r -> {
            Row me = r.me(), a = d.need("address", r.s("id"));
            if (!a.s("user_id").equals(me.id())) throw new Fail("无权操作");
            d.t("address").remove(a);
            List<Row> rest = d.all("address", x -> x.s("user_id").equals(me.id()));
            if (a.s("is_default").equals("1") && !rest.isEmpty()) rest.get(0).put("is_default", "1");
            return msg("删除成功");
        });
    }

    static final double WITHDRAW_FEE = 0.01;

    /** A user's withdrawable money: income less refunds and withdrawals. */
    static double cash(Store d, Row me) {
        return d.all("revenue", x -> x.s("user_id").equals(me.id())).stream().mapToDouble(x -> x.i("type") == 1 ? x.d("amount") : -x.d("amount")).sum();
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{15,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int n = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (n * 2 > 9 ? n * 2 - 9 : n * 2) : n;
        }
        return sum % 10 == 0;
    }
}
