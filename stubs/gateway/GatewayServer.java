/*
 * Stand-in for the card-payment gateway of the payment plug-in (com.unionpay.upomp.tbow): a plain
 * billing stand-in on 127.0.0.1, for tests and local runs, not the real service. It reads the
 * plug-in's packets for real (RSA-wrapped session key, triple-DES body, MD5 signature) with the
 * test key in config/test, and answers in kind: CheckOrder, GetBankList, GetVerifyCode (with the
 * captcha image), GetBankInfo and CommonPay. It keeps captchas and the merchants that the run or
 * test registers in memory. A payment (CommonPay.Req) is always answered unpaid (respCode 1001),
 * unless a test calls setPaid(true); a paid one is noticed to the merchant's back-end address.
 *
 * Run: java stubs/gateway/GatewayServer.java [port [private key file [merchant id, name, back-end
 * address]...]]  (default 8087)
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class GatewayServer {
    public static final String PATH = "/qzjy/GateWay/deal.action";
    /** Banks: id, name, first digits of their cards. */
    private static final String[][] BANKS = {{"0100", "Test Bank One", "6222"}, {"0200", "Test Bank Two", "6228"}};
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    private static final Pattern APPLICATION = Pattern.compile("application=\"([^\"]*)\"");

    private final HttpServer server;
    private final PrivateKey key;
    private final SecureRandom random = new SecureRandom();
    /** Merchants by id: name, back-end address. */
    private final Map<String, String[]> merchants = new HashMap<>();
    private volatile boolean paid;
    private String captcha = "";
    private int serial;

    private GatewayServer(int port, String keyFile) throws IOException, GeneralSecurityException {
        String pem = new String(Files.readAllBytes(Paths.get(keyFile)), StandardCharsets.US_ASCII);
        key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem.replaceAll("-----[^-]*-----|\\s", ""))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::deal);
        server.createContext("/captcha.png", this::captchaImage);
        server.start();
    }

    /** Listens on 127.0.0.1 at port (0: any free one), with the test key of config/test. */
    public static GatewayServer start(int port) throws IOException, GeneralSecurityException {
        return start(port, "config/test/gateway_private.pem");
    }

    public static GatewayServer start(int port, String keyFile) throws IOException, GeneralSecurityException {
        return new GatewayServer(port, keyFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A merchant whose orders are paid here; backEndUrl takes the form notice of each payment. */
    public synchronized void addMerchant(String id, String name, String backEndUrl) {
        merchants.put(id, new String[] {name, backEndUrl});
    }

    /** For a test only: whether payments are answered paid from now on. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The digits of the captcha last given out, as a user would read them off its image. */
    public synchronized String captcha() {
        return captcha;
    }

    public void stop() {
        server.stop(0);
    }

    private void deal(HttpExchange exchange) throws IOException {
        String[] packet = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\\|");
        String reply;
        try {
            if (packet.length != 4) {
                throw new GeneralSecurityException("not a packet");
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] sessionKey = rsa.doFinal(Base64.getDecoder().decode(packet[1]));
            byte[] xml = des(Cipher.DECRYPT_MODE, sessionKey, Base64.getDecoder().decode(packet[2]));
            String signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(xml));
            if (!signature.equals(packet[3])) {
                throw new GeneralSecurityException("signature does not match");
            }
            String text = new String(xml, StandardCharsets.UTF_8);
            Matcher application = APPLICATION.matcher(text);
            String name = application.find() ? application.group(1) : "";
            Map<String, String> fields = new HashMap<>();
            for (Matcher m = FIELD.matcher(text); m.find(); ) {
                fields.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
            }
            String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\""
                    + name.replace(".Req", ".Rsp") + "\">" + answer(name, fields) + "</upomp>";
            byte[] body = des(Cipher.ENCRYPT_MODE, sessionKey, answer.getBytes(StandardCharsets.UTF_8));
            reply = "1|" + Base64.getEncoder().encodeToString(body) + "|0";
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            reply = "0|9001|" + Base64.getEncoder().encodeToString(String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        send(exchange, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    private synchronized String answer(String name, Map<String, String> in) {
        String login = in.getOrDefault("loginName", "");
        String pan = in.getOrDefault("pan", "");
        String[] merchant = merchants.get(in.getOrDefault("merchantId", ""));
        switch (name) {
        case "CheckOrder.Req":
            if (blank(in, "merchantId") || blank(in, "merchantOrderId") || blank(in, "merchantOrderTime")) {
                return result("2001", "order incomplete");
            }
            if (merchant == null) {
                return result("2002", "unknown merchant");
            }
            return el("merchantName", merchant[0]) + el("merchantId", in.get("merchantId"))
                    + el("merchantOrderId", in.get("merchantOrderId"))
                    + el("merchantOrderTime", in.get("merchantOrderTime")) + el("backEndUrl", merchant[1])
                    + result("0000", "");
        case "GetBankList.Req":
            StringBuilder list = new StringBuilder("<list>");
            for (String[] bank : BANKS) {
                list.append("<issuerItem>").append(el("panBankId", bank[0])).append(el("panBank", bank[1])).append("</issuerItem>");
            }
            return list + "</list>" + result("0000", "");
        case "GetVerifyCode.Req":
            captcha = String.format("%04d", random.nextInt(10000));
            return el("validateCodeUrl", url() + "/captcha.png?n=" + ++serial) + result("0000", "");
        case "GetBankInfo.Req":
            boolean right = captcha.length() > 0 && captcha.equals(in.get("validateCode"));
            captcha = "";
            if (!right) {
                return result("3010", "wrong validate code");
            }
            String[] bank = bankOf(pan);
            return bank == null ? result("3006", "unknown card")
                    : el("pan", pan) + el("panType", "01") + el("panBank", bank[1]) + result("0000", "");
        case "CommonPay.Req":
            if (blank(in, "merchantOrderId") || pan.isEmpty() && login.isEmpty()) {
                return result("2001", "order or card missing");
            }
            if (!paid) {
                return result("1001", "unpaid");
            }
            if (merchant != null) {
                notice(merchant[1], in.get("merchantOrderId"));
            }
            return el("cupsQid", String.format("%020d", ++serial)) + el("cupsTraceNum", String.format("%06d", serial))
                    + el("cupsTraceTime", new SimpleDateFormat("MMddHHmmss").format(new Date()))
                    + el("cupsRespCode", "00") + result("0000", "paid");
        default:
            return result("9002", "unknown request");
        }
    }

    /** Tells the merchant's back end that the order is paid: a form POST of OrderId and RespCode. */
    private static void notice(String backEndUrl, String orderId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backEndUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("OrderId=" + URLEncoder.encode(orderId, StandardCharsets.UTF_8) + "&RespCode=0000")
                        .getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            System.err.println("notice to " + backEndUrl + " failed: " + e);
        }
    }

    private static String[] bankOf(String pan) {
        if (pan.matches("\\d{13,19}")) {
            for (String[] bank : BANKS) {
                if (pan.startsWith(bank[2])) {
                    return bank;
                }
            }
        }
        return null;
    }

    private static boolean blank(Map<String, String> in, String field) {
        return in.getOrDefault(field, "").trim().isEmpty();
    }

    private static String result(String code, String desc) {
        return el("respCode", code) + el("respDesc", desc);
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /** The captcha's digits drawn in blocks, as a PNG. */
    private void captchaImage(HttpExchange exchange) throws IOException {
        String digits = captcha();
        int scale = 6;
        BufferedImage image = new BufferedImage((digits.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1, row = y / scale - 1, digit = col / 4;
                boolean ink = col >= 0 && digit < digits.length() && col % 4 < 3 && row >= 0 && row < 5
                        && DIGITS[digits.charAt(digit) - '0'].charAt(row * 3 + col % 4) == '1';
                image.setRGB(x, y, ink ? 0x202020 : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        GatewayServer gateway = args.length > 1 ? start(Integer.parseInt(args[0]), args[1])
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        for (int i = 2; i + 2 < args.length; i += 3) {
            gateway.addMerchant(args[i], args[i + 1], args[i + 2]);
        }
        System.out.println("Stand-in payment gateway at " + gateway.url() + PATH);
    }
}
