/*
 * Stand-in for the water company's server, which can't be had here: a plain HTTP server on the
 * JDK alone. It keeps accounts, customers, bills, payments, orders, water plants, notices and
 * pages in memory, seeded from seed.txt beside it, and answers the app's form-encoded POSTs with
 * the JSON its parsers read. Start it with: java -cp target/classes com.galleren.stubserver.WaterServer [port]
 */
package com.galleren.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class WaterServer {
	public static final int DEFAULT_PORT = 8097;
	private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

	static class Customer {
		String no, name, address, phone, idCard, password, kind;
		double balance;
		int firstReading;
		List<Bill> bills = new ArrayList<Bill>();
		List<Payment> payments = new ArrayList<Payment>();
	}

	static class Bill {
		String ym;
		int quantity, lastRead, currentRead;
		double amount;
		boolean paid;
	}

	static class Payment {
		String date, ym;
		double amount, balance;
	}

	static class Account {
		String phone, password;
		Map<String, String> bindings = new LinkedHashMap<String, String>();
	}

	static class Order {
		String no, customerNo, amount, transId;
		boolean paid;
	}

	private final Map<String, String> settings = new HashMap<String, String>();
	private final Map<String, List<String[]>> tariffs = new LinkedHashMap<String, List<String[]>>();
	private final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final List<String[]> plants = new ArrayList<String[]>();
	private final List<String[]> reports = new ArrayList<String[]>();
	private final List<String[]> notices = new ArrayList<String[]>();
	private final Map<String, String[]> pages = new HashMap<String, String[]>();
	private final File dir;
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private int orderSeq = 0;

	public WaterServer(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "seed.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			seed(line.split("\\|", -1));
		}
	}

	private void seed(String[] f) {
		switch (f[0]) {
		case "setting":
			settings.put(f[1], f[2]);
			break;
		case "tariff":
			if (!tariffs.containsKey(f[1])) {
				tariffs.put(f[1], new ArrayList<String[]>());
			}
			tariffs.get(f[1]).add(new String[] { f[2], f[3] });
			break;
		case "customer":
			Customer c = new Customer();
			c.no = f[1];
			c.name = f[2];
			c.address = f[3];
			c.phone = f[4];
			c.idCard = f[5];
			c.password = f[6];
			c.balance = Double.parseDouble(f[7]);
			c.kind = f[8];
			c.firstReading = Integer.parseInt(f[9]);
			customers.put(c.no, c);
			break;
		case "bill":
			Customer owner = customers.get(f[1]);
			Bill b = new Bill();
			YearMonth month = YearMonth.now().plusMonths(Integer.parseInt(f[2]));
			b.ym = month.format(YM);
			b.quantity = Integer.parseInt(f[3]);
			b.lastRead = owner.bills.isEmpty() ? owner.firstReading : owner.bills.get(owner.bills.size() - 1).currentRead;
			b.currentRead = b.lastRead + b.quantity;
			b.amount = round(b.quantity * price(owner.kind));
			b.paid = f[4].equals("paid");
			owner.bills.add(b);
			if (b.paid) {
				Payment p = new Payment();
				p.ym = month.plusMonths(1).format(YM);
				p.date = month.plusMonths(1).atDay(5) + " 10:00";
				p.amount = b.amount;
				p.balance = owner.balance;
				owner.payments.add(p);
			}
			break;
		case "account":
			Account a = new Account();
			a.phone = f[1];
			a.password = f[2];
			for (String binding : f[3].split(",")) {
				if (!binding.isEmpty()) {
					a.bindings.put(binding.split(":")[0], binding.split(":")[1]);
				}
			}
			accounts.put(a.phone, a);
			break;
		case "plant":
			plants.add(f);
			break;
		case "report":
			reports.add(f);
			break;
		case "notice":
			notices.add(f);
			break;
		case "page":
			pages.put(f[1], f);
			break;
		default:
			throw new IllegalArgumentException("unknown seed record " + f[0]);
		}
	}

	/** Changes a setting, such as billingClosed, while the server runs. */
	public synchronized void setSetting(String key, String value) {
		settings.put(key, value);
	}

	/** The last SMS the server would have sent to this phone (no SMS can be sent from here). */
	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	public synchronized void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new WaterServer(new File("stubs/server")).start(port);
		System.out.println("Water company stand-in server on http://127.0.0.1:" + port + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> p = params(ex);
			String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			if (path.startsWith("images/")) {
				File img = new File(dir, path);
				if (img.isFile() && !path.contains("..")) {
					reply(ex, 200, "image/png", Files.readAllBytes(img.toPath()));
				} else {
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			String html = null;
			String json = null;
			synchronized (this) {
				if (path.startsWith("pages/")) {
					html = page(path.substring(6).replace(".html", ""));
				} else if (path.equals("noticeWeb")) {
					html = noticePage(p.get("id"));
				} else {
					json = answer(path, p, host);
				}
			}
			if (html != null) {
				reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else if (json != null) {
				reply(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		String body = buf.toString("UTF-8");
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<String, String>();
		for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = s.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(s.substring(0, eq), "UTF-8"), URLDecoder.decode(s.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Answers one request of the app; null for an unknown path. */
	String answer(String path, Map<String, String> p, String host) {
		String tel = p.getOrDefault("telno", "");
		Account account = accounts.get(tel);
		switch (path) {
		case "registAccountCheck":
			return account == null ? ok() : fail("该手机号已注册");
		case "phoneYzm":
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(tel, code);
			sms.put(tel, "验证码为：" + code + "【示例公司】");
			System.out.println("SMS to " + tel + ": " + sms.get(tel));
			return ok();
		case "regist":
			if (account != null) {
				return fail("该手机号已注册");
			}
			if (!codeMatches(tel, p.get("yzm"))) {
				return fail("验证码错误");
			}
			Account created = new Account();
			created.phone = tel;
			created.password = p.get("pass");
			accounts.put(tel, created);
			return ok();
		case "login":
			return account != null && account.password.equals(p.get("pass")) ? ok() : fail("手机号或密码错误");
		case "updatePwd":
			if (account == null || !account.password.equals(p.get("pass"))) {
				return fail("当前密码不正确");
			}
			account.password = p.get("newpass");
			return ok();
		case "forgetPwd":
			if (account == null) {
				return fail("该手机号尚未注册");
			}
			if (!codeMatches(tel, p.get("yzm"))) {
				return fail("验证码错误");
			}
			account.password = p.get("pass");
			return ok();
		case "bindingAccount":
			return bind(account, p);
		case "getuserlist":
			return userList(account, p.get("password"));
		case "unbindaccount":
			if (account == null || account.bindings.remove(p.get("customerNo")) == null) {
				return fail("该用户未绑定");
			}
			return ok();
		case "searchfee":
			Customer c = customers.get(p.get("userid"));
			if (c == null) {
				return fail("用户号不存在");
			}
			return obj("IsOk", closed() ? "-1000" : "1", "message", closed() ? "系统正在结账，暂停缴费" : "",
					"username", c.name, "address", c.address, "usermtelephone", c.phone,
					"paymoney", money(receivable(c)), "payMonth", money(c.balance));
		case "arrearSearch":
			return arrears(customers.get(p.get("customerNo")));
		case "billhistory":
			return billHistory(customers.get(p.get("customerNo")), p.get("startDate"), p.get("endDate"));
		case "transactionRecords":
			return transactions(customers.get(p.get("customerNo")), p.get("startDate"), p.get("endDate"));
		case "searchbillDeatailFee":
			return billDetail(customers.get(p.get("customerNo")), p.get("ym"));
		case "getOrderNo":
			return newOrder(p);
		case "umsPay":
			return umsPay(p);
		case "confirmOrder":
			return confirm(p);
		case "waterPlant_list":
			List<String> list = new ArrayList<String>();
			for (String[] plant : plants) {
				list.add(obj("Id", plant[1], "Name", plant[2], "Mark", plant[3]));
			}
			return obj("IsOk", "1", "message", "", "data", arr(list));
		case "waterQualityReport":
			return report(p.get("waterPlantId"));
		case "notice":
		case "noticeall":
			List<String> items = new ArrayList<String>();
			for (String[] n : notices) {
				if (n[2].equals(p.get("typeName"))) {
					items.add(obj("Title", n[3], "Updatetime", n[4], "Mark", n[5], "ID", n[1],
							"ImgUrl", n[6].isEmpty() ? "" : host + n[6]));
				}
			}
			return obj("IsOk", "1", "message", "", "data", arr(items));
		case "noticeDetail":
			for (String[] n : notices) {
				if (n[1].equals(p.get("noticeid"))) {
					return obj("IsOk", "1", "message", "", "Title", n[3], "Updatetime", n[4], "Context", n[7],
							"Mark", n[5], "ID", n[1]);
				}
			}
			return fail("公告不存在");
		default:
			return null;
		}
	}

	/** The code last sent to this phone, in any case; a code that matches is used up. */
	private boolean codeMatches(String tel, String yzm) {
		String code = codes.get(tel);
		if (code == null || yzm == null || !code.equalsIgnoreCase(yzm.trim())) {
			return false;
		}
		codes.remove(tel);
		return true;
	}

	private boolean closed() {
		return Boolean.parseBoolean(settings.get("billingClosed"));
	}

	private String bind(Account account, Map<String, String> p) {
		Customer c = customers.get(p.get("dluserid"));
		if (account == null) {
			return fail("请先登录");
		}
		if (c == null) {
			return fail("用户号不存在");
		}
		String type = p.getOrDefault("logintype", "");
		String value = type.equals("密码") ? p.get("password") : p.get("txtinput");
		String expected = type.equals("户名") ? c.name : type.equals("手机号") ? c.phone
				: type.equals("身份证") ? c.idCard : type.equals("密码") ? c.password : null;
		if (expected == null || value == null || !expected.equalsIgnoreCase(value.trim())) {
			return fail(type + "与用户号不符");
		}
		account.bindings.put(c.no, p.getOrDefault("mark", ""));
		return ok();
	}

	private String userList(Account account, String password) {
		if (account == null || !account.password.equals(password)) {
			return fail("账号或密码错误，请重新登录");
		}
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, String> e : account.bindings.entrySet()) {
			Customer c = customers.get(e.getKey());
			double water = 0, late = 0;
			for (Bill b : c.bills) {
				if (!b.paid) {
					water += b.amount;
					late += lateFee(b);
				}
			}
			list.add(obj("customerNo", c.no, "name", c.name, "notes", e.getValue(), "address", c.address,
					"waterFeeTotal", money(water), "latefeeTotal", money(late),
					"amountReceivable", money(receivable(c)), "currentBalance", money(c.balance)));
		}
		return obj("IsOk", closed() ? "-1000" : "1", "message", closed() ? "系统正在结账，暂停缴费" : "",
				"data", arr(list));
	}

	private String arrears(Customer c) {
		if (c == null) {
			return fail("用户号不存在");
		}
		List<String> list = new ArrayList<String>();
		for (Bill b : c.bills) {
			if (!b.paid) {
				list.add(obj("yearAndMonth", b.ym, "quantitytotal", String.valueOf(b.quantity),
						"amount", money(b.amount), "lateFee", money(lateFee(b)),
						"total", money(b.amount + lateFee(b)), "lastRead", String.valueOf(b.lastRead),
						"currentRead", String.valueOf(b.currentRead)));
			}
		}
		return obj("IsOk", "1", "message", "", "data", arr(list));
	}

	private String billHistory(Customer c, String start, String end) {
		if (c == null) {
			return fail("用户号不存在");
		}
		List<String> list = new ArrayList<String>();
		for (Bill b : c.bills) {
			if (inRange(b.ym, start, end)) {
				double late = b.paid ? 0 : lateFee(b);
				list.add(obj("AccountYearMonth", b.ym, "quantitytotal", String.valueOf(b.quantity),
						"waterfeetotal", money(b.amount), "latefee", money(late), "totalMoney", money(b.amount + late),
						"lastread", String.valueOf(b.lastRead), "currentread", String.valueOf(b.currentRead)));
			}
		}
		return obj("IsOk", "1", "message", "", "data", arr(list));
	}

	private String transactions(Customer c, String start, String end) {
		if (c == null) {
			return fail("用户号不存在");
		}
		List<String> list = new ArrayList<String>();
		for (Payment pay : c.payments) {
			if (inRange(pay.ym, start, end)) {
				list.add(obj("chargeDate", pay.date, "businessType", "缴费", "amount", money(pay.amount),
						"balance", money(pay.balance), "chargeType", "银行卡"));
			}
		}
		if (list.isEmpty()) {
			return fail("该时间段内没有交易记录");
		}
		return obj("IsOk", "1", "message", "", "data", arr(list));
	}

	private String billDetail(Customer c, String ym) {
		Bill bill = null;
		for (Bill b : c == null ? new ArrayList<Bill>() : c.bills) {
			if (b.ym.equals(ym)) {
				bill = b;
			}
		}
		if (bill == null) {
			return fail("没有该月账单");
		}
		List<String> lines = new ArrayList<String>();
		for (String[] item : tariffs.get(c.kind)) {
			lines.add(obj("itemname", item[0], "itemvalue", money(bill.quantity * Double.parseDouble(item[1]))));
		}
		return obj("IsOk", "1", "message", "", "data", arr(List.of(obj("waterkind", c.kind, "sondata", arr(lines)))));
	}

	private String newOrder(Map<String, String> p) {
		if (!customers.containsKey(p.get("customerNo"))) {
			return fail("用户号不存在");
		}
		Order o = new Order();
		o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
		o.customerNo = p.get("customerNo");
		o.amount = money(Double.parseDouble(p.get("totalmoney")));
		orders.put(o.no, o);
		return obj("IsOk", "1", "message", "", "orderno", o.no);
	}

	private Order order(Map<String, String> p) {
		Order o = orders.get(p.get("orderno"));
		if (o == null || o.paid || !o.customerNo.equals(p.get("customerNo"))
				|| !o.amount.equals(money(Double.parseDouble(p.get("totalmoney"))))) {
			return null;
		}
		return o;
	}

	private String umsPay(Map<String, String> p) {
		Order o = order(p);
		if (o == null) {
			return fail("订单不存在");
		}
		o.transId = String.format("%016d", Math.abs(random.nextLong()) % 10000000000000000L);
		String merchantId = settings.get("merchantId");
		String sign = sha256(merchantId + "|" + o.no + "|" + o.amount + "|" + o.transId + "|" + settings.get("merchantKey"));
		return obj("IsOk", "1", "message", "", "data", new Raw(obj("TransId", o.transId, "ChrCode", "CNY",
				"MerSign", sign, "MerchantId", merchantId)));
	}

	private String confirm(Map<String, String> p) {
		Order o = order(p);
		if (o == null || o.transId == null || !o.transId.equals(p.get("TransId"))) {
			return fail("订单与交易不符");
		}
		o.paid = true;
		Customer c = customers.get(o.customerNo);
		double pool = c.balance + Double.parseDouble(o.amount);
		for (Bill b : c.bills) {
			double due = b.amount + lateFee(b);
			if (!b.paid && pool >= due) {
				pool -= due;
				b.paid = true;
			}
		}
		c.balance = round(pool);
		Payment pay = new Payment();
		pay.ym = YearMonth.now().format(YM);
		pay.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		pay.amount = Double.parseDouble(o.amount);
		pay.balance = c.balance;
		c.payments.add(pay);
		return obj("IsOk", "1", "message", "缴费成功，订单" + o.no + "已确认");
	}

	private String report(String plantId) {
		String[] latest = null;
		for (String[] r : reports) {
			if (r[1].equals(plantId) && (latest == null || r[2].compareTo(latest[2]) > 0)) {
				latest = r;
			}
		}
		if (latest == null) {
			return fail("该水厂暂无检测报告");
		}
		List<String> items = new ArrayList<String>();
		for (String item : latest[4].split(";")) {
			String[] f = item.split(":");
			items.add(obj("CheckItemName", f[0], "ItemUnit", f[1], "ItemCheckValue", f[2], "ItemStandValue", f[3]));
		}
		return obj("IsOk", "1", "message", "", "CheckDate", latest[2], "WaterPlantId", latest[1], "Mark", latest[3],
				"data", arr(items));
	}

	private String page(String name) {
		String[] pg = pages.get(name);
		return pg == null ? null : html(pg[2], pg[3]);
	}

	private String noticePage(String id) {
		for (String[] n : notices) {
			if (n[1].equals(id)) {
				return html(n[3], n[4] + "<br/>" + esc(n[7]));
			}
		}
		return null;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3><p>" + body + "</p></body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private double price(String kind) {
		double sum = 0;
		for (String[] item : tariffs.get(kind)) {
			sum += Double.parseDouble(item[1]);
		}
		return sum;
	}

	/** Late fee of an unpaid bill: the rate for every month it is overdue after its billing month. */
	private double lateFee(Bill b) {
		long overdue = YearMonth.parse(b.ym, YM).until(YearMonth.now(), java.time.temporal.ChronoUnit.MONTHS) - 1;
		return b.paid || b.amount <= 0 || overdue <= 0 ? 0 : round(b.amount * Double.parseDouble(settings.get("lateFeeRate")) * overdue);
	}

	/** What the customer still has to pay: unpaid bills and their late fees, less the prepaid balance. */
	private double receivable(Customer c) {
		double due = 0;
		for (Bill b : c.bills) {
			if (!b.paid) {
				due += b.amount + lateFee(b);
			}
		}
		return Math.max(0, round(due - c.balance));
	}

	private static boolean inRange(String ym, String start, String end) {
		return start != null && end != null && ym.compareTo(start) >= 0 && ym.compareTo(end) <= 0;
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static String sha256(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String ok() {
		return obj("IsOk", "1", "message", "");
	}

	private static String fail(String message) {
		return obj("IsOk", "0", "message", message);
	}

	/** JSON text that goes into an object as it is. */
	static final class Raw {
		final String json;

		Raw(String json) {
			this.json = json;
		}
	}

	/** A JSON object of key and value pairs; a Raw value is JSON already, any other is a string. */
	static String obj(Object... kv) {
		StringBuilder s = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			s.append(i == 0 ? "" : ",").append(quote((String) kv[i])).append(':');
			s.append(kv[i + 1] instanceof Raw ? ((Raw) kv[i + 1]).json : quote((String) kv[i + 1]));
		}
		return s.append('}').toString();
	}

	static Raw arr(List<String> items) {
		return new Raw("[" + String.join(",", items) + "]");
	}

	private static String quote(String v) {
		StringBuilder s = new StringBuilder("\"");
		for (char ch : v.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				s.append('\\').append(ch);
			} else if (ch < 0x20) {
				s.append(String.format("\\u%04x", (int) ch));
			} else {
				s.append(ch);
			}
		}
		return s.append('"').toString();
	}
}
