// Stand-in of the app's API server for runs and tests: driver certification. The driver's
// documents (ID card, face check, driving licence, vehicle, online car-hailing licence, transport
// certificate, vaccination proof) with their review states, the STS settings the app uploads
// photos with, and a stand-in OSS server on a loopback port of its own (the API server reads every
// request body as JSON, a PUT of a JPEG is not) that stores what it is sent. OCR is a service that
// can't be had here: the stand-in OCR reads back the fields a test seeded for a photo's bytes
// (seedDocument), the way a real service reads them off the photo, and fails on any other photo.
// Review states: -2 none, -1 saved, 0 in review, 1 approved, 2 refused, 5 expired; the state of
// an approved document (1 valid, 0 expiring within 30 days, -1 expired) follows its end date.
package com.obnevio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class CertificationRoutes implements ApiServer.Routes {
    public static final String BUCKET = "driver-credentials";
    public static final String ENV = "test";
    /** Document kinds, as the OCR requests name them: certificateType + "-" + side. */
    public static final String ID_FACE = "0-face", ID_BACK = "0-back", LICENCE_FACE = "1-face",
            LICENCE_BACK = "1-back", TRAVEL_FACE = "2-face";
    static final String[] KINDS = {"idCard", "face", "licence", "vehicle", "online", "transport", "vaccination"};

    private final ApiServer server;
    private final HttpServer oss;

    // State, guarded by server (the API server's lock) or, for the OSS part, by this.
    private final Map<String, byte[]> objects = new LinkedHashMap<>();     // OSS key -> bytes
    private final Set<String> accessKeys = new HashSet<>();                  // issued STS keys
    private final Map<String, Map<String, Object>> documents = new HashMap<>(); // sha-256 -> fields
    private final Map<Integer, Map<String, Doc>> docs = new HashMap<>();    // driver id -> kind -> doc
    private final List<Map<String, Object>> cities = new ArrayList<>();
    private final List<Map<String, Object>> brands = new ArrayList<>();
    private final List<Map<String, Object>> series = new ArrayList<>();
    private final List<Map<String, Object>> models = new ArrayList<>();
    private final List<Map<String, Object>> colors = new ArrayList<>();
    private boolean ossDown;
    private volatile CountDownLatch uploadsHeld;                               // set while uploads wait

    /** One document of a driver: the fields last saved, its review state and reason. */
    public static final class Doc {
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public int reviewStatus = -2;
        public String reviewContent = "";
        public int id;
        /** A vehicle change: the approved vehicle while the new one waits, else null. */
        public Doc before;
    }

    CertificationRoutes(ApiServer server) {
        this.server = server;
        try {
            oss = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        oss.createContext("/", this::handleOss);
        oss.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "oss-stand-in");
            t.setDaemon(true);
            return t;
        }));
        oss.start();
    }

    // ---- Control methods for tests ----

    public String ossEndpoint() {
        return "http://127.0.0.1:" + oss.getAddress().getPort();
    }

    /** The bytes stored under the object key (env + path), or null. */
    public synchronized byte[] uploaded(String key) {
        return objects.get(key);
    }

    public synchronized List<String> uploadedKeys() {
        return new ArrayList<>(objects.keySet());
    }

    /** While down, the OSS stand-in answers every request with 503. */
    public synchronized void setOssDown(boolean down) {
        ossDown = down;
    }

    /** While held, uploads wait before they are stored, as over a slow network. */
    public void holdUploads(boolean held) {
        CountDownLatch latch = uploadsHeld;
        if (held && latch == null) {
            uploadsHeld = new CountDownLatch(1);
        } else if (!held && latch != null) {
            uploadsHeld = null;
            latch.countDown();
        }
    }

    /** What the OCR reads off a photo with exactly these bytes, for one kind (ID_FACE...). */
    public void seedDocument(byte[] photo, String kind, Map<String, Object> fields) {
        Map<String, Object> doc = new LinkedHashMap<>(fields);
        doc.put("_kind", kind);
        synchronized (server) {
            documents.put(sha256(photo), doc);
        }
    }

    public void addCity(String cityId, String name, double lat, double lng) {
        synchronized (server) {
            Map<String, Object> c = row(0);
            c.put("letters", "");
            c.put("cityId", cityId);
            c.put("cityName", name);
            c.put("ddCityId", cityId);
            c.put("lat", lat);
            c.put("lng", lng);
            c.put("provinceId", cityId.length() > 2 ? cityId.substring(0, 2) + "0000" : cityId);
            cities.add(c);
        }
    }

    public void addBrand(int id, String name) {
        synchronized (server) {
            Map<String, Object> b = row(id);
            b.put("letters", "");
            b.put("brandName", name);
            b.put("brandStatus", 1);
            b.put("dataType", 1);
            brands.add(b);
        }
    }

    public void addSeries(int brandId, int id, String name) {
        synchronized (server) {
            Map<String, Object> s = row(id);
            s.put("brandId", brandId);
            s.put("dataType", 1);
            s.put("seriesName", name);
            s.put("seriesStatus", 1);
            series.add(s);
        }
    }

    public void addModel(int brandId, int seriesId, int id, String name) {
        synchronized (server) {
            Map<String, Object> m = row(id);
            m.put("brandId", brandId);
            m.put("seriesId", seriesId);
            m.put("dataType", 1);
            m.put("modelName", name);
            m.put("modelStatus", 1);
            m.put("vehicleModelImg", "");
            models.add(m);
        }
    }

    public void addColor(int id, String color, String colorCode) {
        synchronized (server) {
            Map<String, Object> c = row(id);
            c.put("color", color);
            c.put("colorCode", colorCode);
            colors.add(c);
        }
    }

    /** The driver's document of a kind (see KINDS), created empty (-2) on first use. */
    public Doc doc(Driver driver, String kind) {
        synchronized (server) {
            return docOf(driver, kind);
        }
    }

    /** Saves a document as the app's save endpoints do (fields under the request's names). */
    public void save(Driver driver, String kind, Map<String, Object> fields) {
        synchronized (server) {
            save(driver, kind, server.gson.toJsonTree(fields).getAsJsonObject());
        }
    }

    /** The reviewer's decision on a document in review: approved, or refused with a reason. */
    public void review(Driver driver, String kind, boolean approve, String reason) {
        synchronized (server) {
            Doc doc = docOf(driver, kind);
            doc.reviewStatus = approve ? 1 : 2;
            doc.reviewContent = approve ? "" : reason;
            if (approve) doc.before = null;
            if ("vaccination".equals(kind)) driver.vaccinationStatus = doc.reviewStatus;
            if ("vehicle".equals(kind) && approve) {
                driver.vehicleNo = str(doc.fields, "plateNum");
                driver.vehicleBrand = str(doc.fields, "vehicleBrandName") + str(doc.fields, "vehicleSeriesName");
                driver.color = str(doc.fields, "vehicleColor");
            }
        }
    }

    // ---- API endpoints ----

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (!(get && (path.startsWith("/api/system/") || path.startsWith("/api/ocr/") || path.startsWith("/api/brand/")
                || path.startsWith("/api/series/") || path.startsWith("/api/model/") || path.startsWith("/api/color/")
                || path.startsWith("/api/vaccination/")) || post && (path.startsWith("/api/ocr/") || path.startsWith("/api/vaccination/")))) {
            return null;
        }
        Driver d = server.auth(token);
        if (path.startsWith("/api/series/listByBrandId/") && get) {
            if (d == null) return sessionInvalid();
            String id = path.substring("/api/series/listByBrandId/".length());
            return server.ok(filter(series, "brandId", id));
        }
        if (path.startsWith("/api/model/listBySeriesId/") && get) {
            if (d == null) return sessionInvalid();
            String id = path.substring("/api/model/listBySeriesId/".length());
            return server.ok(filter(models, "seriesId", id));
        }
        switch (method + " " + path) {
            case "GET /api/system/thirdParty": return d == null ? sessionInvalid() : thirdParty();
            case "GET /api/system/cityInfo": return d == null ? sessionInvalid() : server.ok(cities);
            case "GET /api/brand/getVehicleBrandList": return d == null ? sessionInvalid() : server.ok(brands);
            case "GET /api/color/getColorList": return d == null ? sessionInvalid() : server.ok(colors);
            default: break;
        }
        if (d == null) return sessionInvalid();
        if (body.has("driverId") && !body.get("driverId").isJsonNull() && !String.valueOf(d.id).equals(body.get("driverId").getAsString())) {
            return server.fail(ApiServer.REFUSED, "司机信息不一致");
        }
        switch (method + " " + path) {
            case "GET /api/ocr/getCertificateInfo": return server.ok(certificateInfo(d));
            case "POST /api/ocr/getIdCardOcr": return ocr(body, "0");
            case "POST /api/ocr/getDrivingLicenceOcr": return ocr(body, "1");
            case "POST /api/ocr/getTravelLicenseOcr": return ocr(body, "2");
            case "GET /api/ocr/getIdCardDetailBo": return server.ok(detail(d, "idCard"));
            case "GET /api/ocr/getLicenceDetailBo": return server.ok(detail(d, "licence"));
            case "GET /api/ocr/getVehicleTravelLicensDetailBo": return server.ok(detail(d, "vehicle"));
            case "GET /api/ocr/getNetCarLicenseDetailBo": return server.ok(detail(d, "online"));
            case "GET /api/ocr/getTransCertificateBo": return server.ok(detail(d, "transport"));
            case "GET /api/vaccination/getVaccinationProofInfo": return server.ok(detail(d, "vaccination"));
            case "POST /api/ocr/saveDriverIdcardInfo":
                return save(d, "idCard", body, "certificateFaceUrl", "certificateBackUrl", "idCardName", "idCardNum");
            case "POST /api/ocr/saveFaceVerify": return save(d, "face", body, "faceUrl");
            case "POST /api/ocr/saveDrivingLicence":
                return save(d, "licence", body, "certificateFaceUrl", "certificateBackUrl", "name", "num", "vehicleType",
                        "issueDate", "endDate", "archiveNo");
            case "POST /api/ocr/saveTravelLicense":
                return save(d, "vehicle", body, "certificateUrl", "certificateBackUrl", "vehicleFaceUrl", "vehicleBackUrl",
                        "cityId", "plateNum", "owner", "vin", "vehicleColor", "vehicleBrandName", "registerDate");
            case "POST /api/ocr/saveDriverNetCarLicense":
                return save(d, "online", body, "certificateNumber", "onlineLicenseEndDate", "certificateUrl");
            case "POST /api/ocr/saveVehicleTransCertificate":
                return save(d, "transport", body, "transportationCardNumber", "transportationEndDate", "certificateUrl");
            case "POST /api/vaccination/saveOrUpdateVaccination": return saveVaccination(d, body);
            case "POST /api/ocr/submitLicenseReview": return submit(d);
            case "GET /api/ocr/withdrawVehicleUpdate": return withdraw(d);
            default: return null;
        }
    }

    @Override
    public void reset() {
        // Issued STS keys stay valid: the app keeps its OSS client (and key) across sessions.
        synchronized (this) {
            objects.clear();
            ossDown = false;
        }
        documents.clear();
        docs.clear();
        cities.clear();
        brands.clear();
        series.clear();
        models.clear();
        colors.clear();
    }

    /** Short-lived keys for one upload session, as an STS service issues them. */
    private Map<String, Object> thirdParty() {
        String key = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        synchronized (this) {
            accessKeys.add(key);
        }
        Map<String, Object> sts = new LinkedHashMap<>();
        sts.put("endPoint", ossEndpoint());
        sts.put("accessKey", key);
        sts.put("secretKey", UUID.randomUUID().toString().replace("-", ""));
        sts.put("env", ENV);
        sts.put("pathPrefix", ossEndpoint() + "/" + BUCKET + "/" + ENV);
        sts.put("bucketNormal", BUCKET);
        sts.put("bucketCredentials", BUCKET);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileServiceConfig", sts);
        return server.ok(data);
    }

    /** Reads the uploaded photo the request names and answers the fields seeded for its bytes. */
    private Map<String, Object> ocr(JsonObject body, String type) {
        String url = str(body, "url");
        String kind = type + "-" + str(body, "side");
        if (!type.equals(str(body, "certificateType"))) {
            return server.fail(ApiServer.BAD_REQUEST, "证件类型错误");
        }
        byte[] photo;
        synchronized (this) {
            photo = url == null ? null : objects.get(ENV + url);
        }
        if (photo == null) return server.fail(ApiServer.BAD_REQUEST, "图片不存在，请重新上传");
        Map<String, Object> doc = documents.get(sha256(photo));
        if (doc == null || !kind.equals(doc.get("_kind"))) return server.fail(ApiServer.REFUSED, "识别失败，请上传清晰的证件照片");
        Map<String, Object> fields = new LinkedHashMap<>(doc);
        fields.remove("_kind");
        return server.ok(fields);
    }

    private Map<String, Object> save(Driver d, String kind, JsonObject body, String... required) {
        for (String field : required) {
            String value = str(body, field);
            if (value == null || value.isEmpty()) return server.fail(ApiServer.BAD_REQUEST, "缺少" + field);
        }
        Doc doc = docOf(d, kind);
        if (doc.reviewStatus == 0) return server.fail(ApiServer.REFUSED, "证件审核中，不能修改");
        if (kind.equals("vehicle") && doc.reviewStatus == 1) {
            // A change of vehicle: the approved one stays until the new one is approved.
            Doc next = new Doc();
            next.id = doc.id;
            next.before = doc;
            doc = next;
            docs.get(d.id).put(kind, next);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            doc.fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        doc.reviewStatus = kind.equals("face") ? 0 : -1;
        doc.reviewContent = "";
        return server.ok(null);
    }

    private Map<String, Object> saveVaccination(Driver d, JsonObject body) {
        String type = str(body, "type");
        if ("1".equals(type)) {
            if (empty(str(body, "paperyVoucherOneUrl"))) return server.fail(ApiServer.BAD_REQUEST, "请上传纸质凭证");
        } else if ("0".equals(type)) {
            if (empty(str(body, "onlineProveUrl"))) return server.fail(ApiServer.BAD_REQUEST, "请上传线上证明截图");
        } else {
            return server.fail(ApiServer.BAD_REQUEST, "凭证类型错误");
        }
        Doc doc = docOf(d, "vaccination");
        doc.fields.clear();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            doc.fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        doc.reviewStatus = 0;
        doc.reviewContent = "";
        // The profile shows the voucher's state from the driver's record.
        d.vaccinationStatus = 0;
        d.vaccinationType = Integer.parseInt(type);
        return server.ok(null);
    }

    /** Sends every saved document to review; the ID card, licence and vehicle must be there. */
    private Map<String, Object> submit(Driver d) {
        String[][] needed = {{"idCard", "身份证信息"}, {"licence", "驾驶证信息"}, {"vehicle", "车辆信息"}};
        for (String[] n : needed) {
            if (docOf(d, n[0]).reviewStatus == -2) return server.fail(ApiServer.REFUSED, "请先上传" + n[1]);
        }
        boolean any = false;
        for (String kind : KINDS) {
            Doc doc = docOf(d, kind);
            if (doc.reviewStatus == -1) {
                doc.reviewStatus = 0;
                any = true;
            }
        }
        if (!any) return server.fail(ApiServer.REFUSED, "没有待提交审核的证件");
        d.reviewStatus = 5;
        return server.ok(null);
    }

    private Map<String, Object> withdraw(Driver d) {
        Doc doc = docOf(d, "vehicle");
        if (doc.before == null) return server.fail(ApiServer.REFUSED, "没有待审核的车辆变更");
        docs.get(d.id).put("vehicle", doc.before);
        return server.ok(null);
    }

    private Map<String, Object> certificateInfo(Driver d) {
        Map<String, Object> info = new LinkedHashMap<>();
        Doc id = docOf(d, "idCard");
        Map<String, Object> idBo = new LinkedHashMap<>();
        idBo.put("faceReviewStatus", docOf(d, "face").reviewStatus);
        idBo.put("idCardId", id.id);
        idBo.put("idCardName", str(id.fields, "idCardName"));
        idBo.put("idCardNum", str(id.fields, "idCardNum"));
        idBo.put("idCardReviewState", id.reviewStatus);
        idBo.put("idCardState", validity(str(id.fields, "idCardEndDate")));
        idBo.put("reviewContent", id.reviewContent);
        info.put("idcardCertificateBo", idBo);
        Doc lic = docOf(d, "licence");
        Map<String, Object> licBo = new LinkedHashMap<>();
        licBo.put("driverLicenseEndDate", str(lic.fields, "endDate"));
        licBo.put("licenceId", lic.id);
        licBo.put("licenceState", validity(str(lic.fields, "endDate")));
        licBo.put("reviewContent", lic.reviewContent);
        licBo.put("reviewState", lic.reviewStatus);
        info.put("licenseCertificateBo", licBo);
        Doc car = docOf(d, "vehicle");
        Map<String, Object> carBo = new LinkedHashMap<>();
        carBo.put("beforeVehicleInfo", car.before == null ? null : vehicleInfo(car.before));
        carBo.put("id", car.id);
        carBo.put("reviewContent", car.reviewContent);
        carBo.put("reviewStatus", car.reviewStatus);
        carBo.put("vehicleInfo", car.reviewStatus == -2 ? null : vehicleInfo(car));
        info.put("driverTravelLicensBo", carBo);
        Doc online = docOf(d, "online");
        Map<String, Object> onlineBo = new LinkedHashMap<>();
        onlineBo.put("certificateNumber", str(online.fields, "certificateNumber"));
        onlineBo.put("onlineLicenseId", online.id);
        onlineBo.put("onlineLicenseState", validity(str(online.fields, "onlineLicenseEndDate")));
        onlineBo.put("reviewContent", online.reviewContent);
        onlineBo.put("reviewStatus", online.reviewStatus);
        info.put("onlineLicenseBo", onlineBo);
        Doc trans = docOf(d, "transport");
        Map<String, Object> transBo = new LinkedHashMap<>();
        transBo.put("reviewContent", trans.reviewContent);
        transBo.put("reviewStatus", trans.reviewStatus);
        transBo.put("transportationCertificateId", trans.id);
        transBo.put("transportationCertificateState", validity(str(trans.fields, "transportationEndDate")));
        transBo.put("transportationEndDate", str(trans.fields, "transportationEndDate"));
        info.put("transpCertificateBo", transBo);
        info.put("onlineLicenseStatus", online.reviewStatus != -2);
        info.put("transpCertificateStatus", trans.reviewStatus != -2);
        return info;
    }

    /** The saved document under the detail bean's field names; photos also as full URLs. */
    private Map<String, Object> detail(Driver d, String kind) {
        Doc doc = docOf(d, kind);
        Map<String, Object> f = doc.fields;
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", doc.id);
        bo.put("reviewStatus", doc.reviewStatus);
        bo.put("reviewContent", doc.reviewContent);
        switch (kind) {
            case "idCard":
                copy(f, bo, "certificateFaceUrl", "certificateBackUrl", "idCardAddress", "idCardBirth", "idCardEndDate",
                        "idCardIssue", "idCardName", "idCardNationality", "idCardNum", "idCardStartDate");
                bo.put("sex", str(f, "idCardSex"));
                bo.put("driverId", d.id);
                bo.put("faceUrl", fullUrl(f, "certificateFaceUrl"));
                bo.put("backUrl", fullUrl(f, "certificateBackUrl"));
                bo.put("idCardState", validity(str(f, "idCardEndDate")));
                break;
            case "licence":
                copy(f, bo, "certificateFaceUrl", "certificateBackUrl");
                String[][] names = {{"addr", "driverLicenseAddr"}, {"archiveNo", "driverLicenseArchiveNo"},
                        {"backName", "driverLicenseBackName"}, {"backNum", "driverLicenseBackNum"},
                        {"endDate", "driverLicenseEndDate"}, {"issueDate", "driverLicenseIssueDate"},
                        {"name", "driverLicenseName"}, {"num", "driverLicenseNum"}, {"sex", "driverLicenseSex"},
                        {"startDate", "driverLicenseStartDate"}, {"vehicleType", "driverLicenseVehicleType"}};
                for (String[] n : names) bo.put(n[1], str(f, n[0]));
                bo.put("faceUrl", fullUrl(f, "certificateFaceUrl"));
                bo.put("backUrl", fullUrl(f, "certificateBackUrl"));
                bo.put("licenceState", validity(str(f, "endDate")));
                break;
            case "vehicle":
                copy(f, bo, "addr", "vehcileCity", "certificateUrl", "certificateBackUrl", "cityId", "engineNum",
                        "issueDate", "model", "owner", "plateNum", "registerDate", "useCharacter", "vehicleBackUrl",
                        "vehicleBrandId", "vehicleBrandName", "vehicleColor", "vehicleColorId", "vehicleFaceUrl",
                        "vehicleSeriesId", "vehicleSeriesName", "vehicleType", "vin");
                // The bean's photo paths are non-null Strings: "" while nothing is saved.
                for (String url : new String[] {"certificateUrl", "certificateBackUrl", "vehicleFaceUrl", "vehicleBackUrl"}) {
                    bo.put(url, f.getOrDefault(url, ""));
                }
                bo.put("certificateBackCompletePath", fullUrl(f, "certificateBackUrl"));
                bo.put("url", fullUrl(f, "certificateUrl"));
                bo.put("faceUrl", fullUrl(f, "vehicleFaceUrl"));
                bo.put("backUrl", fullUrl(f, "vehicleBackUrl"));
                break;
            case "online":
                copy(f, bo, "certificateNumber", "onlineLicenseEndDate");
                // The bean's url is a non-null String: "" while nothing is saved.
                bo.put("certificateUrl", f.getOrDefault("certificateUrl", ""));
                bo.put("onlineLicenseState", validity(str(f, "onlineLicenseEndDate")));
                bo.put("url", fullUrl(f, "certificateUrl"));
                break;
            case "transport":
                copy(f, bo, "transportationCardNumber", "transportationEndDate");
                bo.put("certificateUrl", f.getOrDefault("certificateUrl", ""));
                bo.put("transportationCertificateState", validity(str(f, "transportationEndDate")));
                bo.put("url", fullUrl(f, "certificateUrl"));
                break;
            case "vaccination":
                copy(f, bo, "paperyVoucherOneUrl", "paperyVoucherTwoUrl", "onlineProveUrl");
                bo.put("oneFullUrl", fullUrl(f, "paperyVoucherOneUrl"));
                bo.put("twoFullUrl", fullUrl(f, "paperyVoucherTwoUrl"));
                bo.put("fullUrl", fullUrl(f, "onlineProveUrl"));
                bo.put("type", f.containsKey("type") ? Integer.parseInt(str(f, "type")) : -1);
                bo.put("reviewStatus", doc.reviewStatus == -2 ? -1 : doc.reviewStatus);
                break;
            default:
                break;
        }
        return bo;
    }

    // ---- The OSS stand-in: PUT and GET of objects, path style (/bucket/key) or virtual host ----

    private void handleOss(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String key;
        if (host != null && host.startsWith(BUCKET + ".")) {
            key = path.substring(1);
        } else if (path.startsWith("/" + BUCKET + "/")) {
            key = path.substring(BUCKET.length() + 2);
        } else {
            answerOss(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        CountDownLatch held = uploadsHeld;
        if (held != null && method.equals("PUT")) {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            if (ossDown) {
                answerOss(exchange, 503, "ServiceUnavailable", "Please reduce your request rate.");
                return;
            }
            if (method.equals("GET")) {
                byte[] bytes = objects.get(key);
                if (bytes == null) {
                    answerOss(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                    send(exchange, 200, bytes);
                }
                return;
            }
            if (!method.equals("PUT")) {
                answerOss(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
                return;
            }
            // The SDK signs as "OSS <accessKeyId>:<signature>"; only keys this server issued pass.
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String accessKey = auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0 ? null
                    : auth.substring(4, auth.lastIndexOf(':'));
            if (accessKey == null || !accessKeys.contains(accessKey)) {
                answerOss(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                return;
            }
            objects.put(key, body);
        }
        System.out.println("[oss] PUT " + key + " (" + body.length + " bytes)");
        exchange.getResponseHeaders().set("ETag", "\"" + sha256(body).substring(0, 32).toUpperCase() + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        send(exchange, 200, new byte[0]);
    }

    private static void answerOss(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        send(exchange, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- Helpers ----

    private Doc docOf(Driver d, String kind) {
        Map<String, Doc> mine = docs.computeIfAbsent(d.id, k -> new LinkedHashMap<>());
        return mine.computeIfAbsent(kind, k -> {
            Doc doc = new Doc();
            doc.id = d.id * 10 + java.util.Arrays.asList(KINDS).indexOf(kind);
            return doc;
        });
    }

    /** 1 valid, 0 ending within 30 days, -1 ended; an unknown end date counts as valid. */
    private int validity(String endDate) {
        if (endDate == null || endDate.isEmpty()) return 1;
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime() + 24L * 3600_000;
            long now = server.now();
            return end <= now ? -1 : end - now <= 30L * 24 * 3600_000 ? 0 : 1;
        } catch (ParseException e) {
            return 1;
        }
    }

    private static String vehicleInfo(Doc car) {
        return (str(car.fields, "plateNum") + " " + str(car.fields, "vehicleBrandName") + str(car.fields, "vehicleSeriesName")
                + " " + str(car.fields, "vehicleColor")).trim();
    }

    private String fullUrl(Map<String, Object> fields, String name) {
        String path = str(fields, name);
        return empty(path) ? "" : ossEndpoint() + "/" + BUCKET + "/" + ENV + path;
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to, String... names) {
        for (String n : names) to.put(n, from.get(n));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (String.valueOf(r.get(field)).equals(value)) out.add(r);
        return out;
    }

    private Map<String, Object> row(int id) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("createOperId", 0);
        r.put("createOperName", "");
        r.put("createTime", "");
        r.put("remark", "");
        r.put("updateOperId", 0);
        r.put("updateOperName", "");
        r.put("updateTime", "");
        return r;
    }

    private Map<String, Object> sessionInvalid() {
        return server.fail(ApiServer.SESSION_INVALID, "登录已失效，请重新登录");
    }

    private static String str(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String str(JsonObject body, String key) {
        JsonElement v = body.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
