/*
 * Stand-in for the insurer's server, for runs and tests on this machine (127.0.0.1, state in
 * memory). Its own requests sms, claims, notify and promotion stand for the SMS gateway, the
 * claims desk and the payment gateway; only a notify with RespCode 0000 pays an order. It knows
 * only the prepaid cards that a test issues, and opens no promotion slot until a test does.
 */
package insurer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class InsurerServer {
	public static final String SMS_NUMBER = "10690090";
	public static final String MER_ID = "898000000000001";
	static final String APP_KEY = "insurer-app-key";
	public static final int DEDUCTIBLE_IN = 30, DEDUCTIBLE_AFTER = 50, MONTH = 10, HALF_OF_YEAR = 60, YEAR = 120;
	private static final String[] INFO = {"PhoneNum", "Name", "Email"};
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private static class User {
		String uid, phone = "", token;
		String[] info = {"", "", ""};
		String order;
	}

	private static class Policy {
		String id, payType = "0", desc = "";
		int type, price = YEAR;
		User owner;
		boolean paid, cycle;
		LocalDate ordered = LocalDate.now(), start, end;
		String[] info;
	}

	private final HttpServer server;
	private final Random random = new Random();
	private final Map<String, User> users = new HashMap<>(), byImei = new HashMap<>(), byToken = new HashMap<>();
	private final List<Policy> policies = new ArrayList<>();
	private final Map<String, Policy> orders = new HashMap<>();
	private final Set<String> issuedCards = new HashSet<>(), cards = new HashSet<>(), paidOrders = new HashSet<>();
	private final List<String[]> claims = new ArrayList<>();
	private int remain;

	private InsurerServer(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public static InsurerServer start(int port) {
		return new InsurerServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws InterruptedException {
		InsurerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Insurer stand-in at " + s.url());
		Thread.currentThread().join();
	}

	/** An SMS sent to SMS_NUMBER: a body holding a uid's token binds From to that uid. */
	public synchronized boolean deliverSms(String from, String body) {
		for (String word : body.trim().split("\\s+")) {
			User u = byToken.get(word);
			if (u != null && !from.isEmpty()) {
				u.phone = from;
				if (u.info[0].isEmpty()) {
					setInfo(u, 0, from);
				}
				return true;
			}
		}
		return false;
	}

	public synchronized boolean recordClaim(String policyId, String time, String status, String result) {
		return !policyId.isEmpty() && claims.add(new String[] {policyId, time, status, result});
	}

	/** The payment gateway's notice: only code 0000 pays the order. False for an unknown order. */
	public synchronized boolean notifyPaid(String orderId, String code) {
		Policy p = orders.get(orderId);
		if (p != null && "0000".equals(code) && paidOrders.add(orderId) && !p.paid) {
			pay(p, "1");
		}
		return p != null;
	}

	/** A prepaid card that the insurer sold: it pays one policy. */
	public synchronized void issueCard(String number) {
		issuedCards.add(number);
	}

	public synchronized void setRemain(int slots) {
		remain = slots;
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String out, path = ex.getRequestURI().getPath();
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				throw new IllegalArgumentException("POST only");
			}
			Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			boolean done = switch (path) {
				case "/sms" -> deliverSms(v(f, "From"), v(f, "Body"));
				case "/notify" -> notifyPaid(v(f, "OrderId"), v(f, "RespCode"));
				case "/claims" -> recordClaim(v(f, "PolicyId"), v(f, "Time"), v(f, "Status"), v(f, "Result"));
				case "/promotion" -> {
					setRemain(Integer.parseInt(v(f, "Remain").trim()));
					yield true;
				}
				default -> path.equals("/");
			};
			if (!done) {
				throw new IllegalArgumentException("rejected");
			}
			out = path.equals("/") ? command(f) : "OK";
		} catch (RuntimeException e) {
			code = 400;
			out = "Bad request: " + e.getMessage();
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (code == 200 && path.equals("/") ? "text/xml" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private synchronized String command(Map<String, String> f) {
		int cmd = Integer.parseInt(v(f, "Command").trim());
		Xml x = new Xml();
		User u = users.get(v(f, "UID"));
		if (u == null && cmd != 1 && cmd != 13 && cmd != 18) {
			throw new IllegalArgumentException("unknown UID");
		}
		Policy p = u == null ? null : find(u, v(f, "PolicyId"));
		switch (cmd) {
			case 1 -> x.el("UID", register(u, v(f, "IMEI")).uid);
			case 2 -> {
				List<Policy> mine = mine(u);
				state(x, u).tag(false, "IsExistPolicy", "value", yn(!mine.isEmpty()));
				policyInfos(x, mine.stream().sorted(Comparator.comparingInt(q -> (q.desc.isEmpty() ? 0 : 2) + (q.paid ? 1 : 0))).toList(), false);
			}
			case 3, 9 -> purchase(x, u, p, Integer.parseInt("0" + v(f, "ClientScene").trim()), v(f, "CardNumber"));
			case 4 -> {
				if (!u.phone.isEmpty()) {
					x.el("PhoneNum", u.phone);
				}
			}
			case 5 -> {
				if (paidOrders.contains(u.order)) {
					state(x.el("PurchasedPolicyId", orders.get(u.order).id), u);
				}
			}
			case 6 -> {
				if (p != null && p.paid) {
					policyInfos(state(x, u), List.of(p), true);
				}
			}
			case 7 -> {
				for (int i = 0; i < INFO.length; i++) {
					if (!v(f, INFO[i]).isEmpty()) {
						setInfo(u, i, v(f, INFO[i]));
					}
				}
			}
			case 8 -> state(x, u);
			case 10 -> {
				if (p == null) {
					throw new IllegalArgumentException("unknown PolicyId");
				}
				p.cycle = false;
			}
			case 11 -> {
				String phone = v(f, "FindPhoneNum");
				Policy found = policies.stream().filter(q -> q.paid && !phone.isEmpty() && phone.equals(q.info[0]))
						.reduce((a, b) -> b).orElse(null);
				x.el("IsGetBackSuccess", yn(found != null));
				if (found != null) {
					found.owner = u;
					policyInfos(x, List.of(found), false);
				}
			}
			case 12 -> {
				List<String[]> list = claims.stream().filter(c -> find(u, c[0]) != null).toList();
				x.el("Count", list.size());
				if (!list.isEmpty()) {
					x.tag(true, "ClaimInfos");
					for (String[] c : list) {
						x.tag(true, "ClaimInfo").el("PolicyId", c[0]).el("Time", c[1]).el("Status", c[2]).el("Result", c[3])
								.close("ClaimInfo");
					}
					x.close("ClaimInfos");
				}
			}
			case 13 -> x.el("DeductibleIn", DEDUCTIBLE_IN).el("DeductibleAfter", DEDUCTIBLE_AFTER).el("Month", MONTH)
					.el("HalfOfYear", HALF_OF_YEAR).el("Year", YEAR);
			case 18 -> x.el("remain", Math.max(remain, 0));
			default -> throw new IllegalArgumentException("unknown Command " + cmd);
		}
		return x.done();
	}

	private User register(User u, String imei) {
		u = u != null ? u : byImei.get(imei);
		if (u == null) {
			u = new User();
			u.uid = String.valueOf(1000000000L + users.size() + 1);
			do {
				u.token = String.format("%08d", random.nextInt(100000000));
			} while (byToken.containsKey(u.token));
			users.put(u.uid, u);
			byToken.put(u.token, u);
			if (!imei.isEmpty()) {
				byImei.put(imei, u);
			}
		}
		return u;
	}

	/** Scene 6 promotion, then a prepaid card, then SMS registration, then a payment order. */
	private void purchase(Xml x, User u, Policy given, int scene, String card) {
		int type = scene == 3 || given != null && given.paid ? 2 : 1;
		Policy p = given != null && !given.paid ? given : null;
		if (scene == 6) {
			if (remain <= 0) {
				x.tag(false, "Activity", "isFull", "Y");
				return;
			}
			remain--;
			p = target(u, p, type);
			p.price = 0;
			p.desc = "Free";
			pay(p, "6");
		} else if (!card.isEmpty()) {
			if (!issuedCards.contains(card) || !cards.add(card)) {
				x.el("ResultCode", issuedCards.contains(card) ? 2 : 1);
				return;
			}
			pay(p = target(u, p, type), "2");
		} else if (u.phone.isEmpty()) {
			x.el("Number", SMS_NUMBER).el("Content", "INSREG " + u.token);
			return;
		} else {
			order(x, u, target(u, p, type));
			return;
		}
		state(x.el("PurchasedPolicyId", p.id), u);
	}

	private Policy target(User u, Policy p, int type) {
		p = p != null ? p : mine(u).stream().filter(q -> !q.paid && q.type == type).reduce((a, b) -> b).orElse(null);
		if (p == null) {
			p = new Policy();
			p.id = "P" + (100001 + policies.size());
			p.type = type;
			p.owner = u;
			p.info = u.info.clone();
			policies.add(p);
		}
		return p;
	}

	private void order(Xml x, User u, Policy p) {
		LocalDateTime now = LocalDateTime.now();
		u.order = now.format(SECOND) + String.format("%06d", orders.size() + 1);
		orders.put(u.order, p);
		String[] fields = {MER_ID, MER_ID, u.order, now.format(DAY), now.format(SECOND), String.valueOf(p.price * 100), u.uid, p.id, APP_KEY};
		x.tag(false, "UnionMobilePayment", "chargeId", u.order);
		String[] names = {"MerId", "MerchantId", "OrderId", "MerDate", "OrderTime", "Amount", "MerPriv", "Expand", "AppKey"};
		for (int i = 0; i < names.length; i++) {
			x.el(names[i], fields[i]);
		}
		x.el("Sign", md5(String.join("|", fields)));
	}

	private void pay(Policy p, String payType) {
		LocalDate start = mine(p.owner).stream().filter(q -> q.paid && p.type == 2).map(q -> q.end)
				.reduce(LocalDate.now(), (a, b) -> b.isAfter(a) ? b : a);
		p.paid = true;
		p.payType = payType;
		p.cycle = payType.equals("1");
		p.start = start;
		p.end = start.plusYears(1);
	}

	private Xml state(Xml x, User u) {
		LocalDate today = LocalDate.now();
		Policy effective = null;
		boolean covered = false, renewed = false;
		for (Policy p : mine(u)) {
			if (p.paid) {
				covered |= !p.end.isBefore(today);
				renewed |= p.start.isAfter(today);
				if (!p.start.isAfter(today) && !p.end.isBefore(today)) {
					effective = p;
				}
			}
		}
		if (effective != null) {
			x.el("EffectivePolicyId", effective.id);
		}
		return x.el("IsPurchaseEnable", yn(!covered)).el("IsRepeatEnable", yn(effective != null && !renewed));
	}

	private void policyInfos(Xml x, List<Policy> list, boolean create) {
		x.tag(true, "PolicyInfos");
		for (Policy p : list) {
			x.tag(true, "PolicyInfo", "type", String.valueOf(p.type)).el("Id", p.id).el("Status", status(p, create))
					.el("PayType", p.payType).el("PeroidType", "Year").el("Price", p.price).el("IsCycle", yn(p.cycle))
					.el("OrderTime", p.ordered.format(DAY)).el("StartTime", p.paid ? p.start.format(DAY) : "")
					.el("EndTime", p.paid ? p.end.format(DAY) : "").el("PhoneNum", p.info[0]).el("Name", p.info[1])
					.el("Email", p.info[2]).el("ServiceFee", DEDUCTIBLE_AFTER + "-" + DEDUCTIBLE_IN)
					.el("PriceBand", MONTH + "-" + YEAR);
			if (!p.desc.isEmpty()) {
				x.tag(false, "Activity", "desc", p.desc);
			}
			x.close("PolicyInfo");
		}
		x.close("PolicyInfos");
	}

	/** Purchases: 3 unpaid, 1 in effect, 2 expired. Renewals: 1 unpaid, 2 paid, and 4 in reply to 6. */
	private static String status(Policy p, boolean create) {
		if (p.type == 2) {
			return create ? "4" : p.paid ? "2" : "1";
		}
		return !p.paid ? "3" : p.end.isBefore(LocalDate.now()) ? "2" : "1";
	}

	private void setInfo(User u, int i, String value) {
		u.info[i] = value;
		for (Policy p : mine(u)) {
			p.info[i] = value;
		}
	}

	private List<Policy> mine(User u) {
		return policies.stream().filter(p -> p.owner == u).toList();
	}

	private Policy find(User u, String id) {
		return mine(u).stream().filter(p -> p.id.equals(base(id))).findFirst().orElse(null);
	}

	private static String base(String id) {
		return id.contains("-") ? id.substring(0, id.indexOf('-')) : id;
	}

	private static String yn(boolean b) {
		return b ? "Y" : "N";
	}

	private static String v(Map<String, String> f, String key) {
		return f.getOrDefault(key, "");
	}

	private static Map<String, String> form(String body) {
		Map<String, String> f = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return f;
	}

	static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Indented XML: every end tag of a container stands on its own line, after whitespace. */
	private static class Xml {
		private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Response>");
		private int depth = 1;

		Xml el(String name, Object text) {
			indent().append('<').append(name).append('>').append(esc(text)).append("</").append(name).append('>');
			return this;
		}

		/** An element with attributes: left open (for a container) or closed at once. */
		Xml tag(boolean open, String name, String... attrs) {
			indent().append('<').append(name);
			for (int i = 0; i < attrs.length; i += 2) {
				sb.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
			}
			sb.append(open ? ">" : "/>");
			depth += open ? 1 : 0;
			return this;
		}

		Xml close(String name) {
			depth--;
			indent().append("</").append(name).append('>');
			return this;
		}

		String done() {
			return close("Response").sb.append('\n').toString();
		}

		private StringBuilder indent() {
			return sb.append('\n').append("  ".repeat(depth));
		}

		private static String esc(Object o) {
			return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}
}
