// Stand-in for the job board's API server, used by runs and tests: an HTTP server on 127.0.0.1
// answering every path of the app's IAuth, IJob and IProfile that the app calls, computed from
// the request and the data Store holds. Start: java ... jobboard.ApiServer [port] (default 8080).
package jobboard;

import com.google.gson.*;
import com.rendaren.estekhdam.model.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import jobboard.Store.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static jobboard.Store.notBlank;

public final class ApiServer {
    private static final Pattern BY_ID = Pattern.compile("(job|job/flag|job/contact/view|files/avatar|files/resume)/(\\d+)");
    private static final String MOBILE = "0+9\\d{9}";
    private static final String EMAIL = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Store store;
    /** Each request that reached the server, as "GET jobs/list?page=1&sort=latest" (query decoded), for tests to read. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(int port) throws IOException {
        this(port, Path.of("stubs/jobboard/seed.json"));
    }

    public ApiServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "jobboard"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        store.base = baseUrl();
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/"; }

    /** The forget-password code last sent to this mobile (what the SMS would carry), or null. */
    public String recoveryCode(String mobile) {
        synchronized (store) { User u = store.byMobile(mobile); return u == null ? null : u.code; }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.baseUrl());
    }

    // ---- HTTP

    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) { super(message); this.code = code; }
    }

    private record Raw(String type, String name, byte[] data) {}

    final class Req {
        final String method, path, contentType, auth;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().substring("/api/".length());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        String q(String key) { List<String> v = query.get(key); return v == null ? null : v.get(0); }

        int qi(String key, int fallback) { try { return Integer.parseInt(q(key)); } catch (RuntimeException e) { return fallback; } }

        double qd(String key) { try { return Double.parseDouble(q(key)); } catch (RuntimeException e) { return 0; } }

        List<Integer> ints(String key) {
            return query.getOrDefault(key, List.of()).stream().filter(s -> s.matches("-?\\d+")).map(Integer::valueOf).toList();
        }

        int page() { return Math.max(1, qi("page", 1)); }

        <T> T json(Class<T> type) {
            T t = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
            return t != null ? t : gson.fromJson("{}", type);
        }

        /** The user of the "Bearer" token; a missing or unknown token is a 401, which the app takes as an invalid token. */
        User user() {
            String token = auth == null ? null : auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
            User u = store.byToken(token);
            if (u == null) throw new HttpError(401, store.msg("unauthenticated"));
            return u;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(ex);
            requests.add(r.method + " " + r.path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + URLDecoder.decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8)));
            synchronized (store) { out = route(r); }
        } catch (HttpError e) {
            code = e.code;
            out = fail(e.getMessage(), null);
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            code = 400;
            out = fail(store.msg("invalid"), null);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(String.valueOf(e), null);
        }
        byte[] bytes;
        if (out instanceof Raw raw) {
            bytes = raw.data();
            ex.getResponseHeaders().set("Content-Type", raw.type());
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + raw.name() + "\"");
        } else {
            bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        System.out.println("[jobboard] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code
                + (out instanceof ServerResponseModel<?> m ? " status=" + m.getStatus() + " " + m.getMessage() : " " + bytes.length + " bytes"));
    }

    private static <T> ServerResponseModel<T> ok(T data) { return new ServerResponseModel<>(1, data, "success"); }

    private static <T> ServerResponseModel<T> fail(String message, T data) { return new ServerResponseModel<>(0, data, message); }

    private ServerResponseModel<Object> no(String key) { return fail(store.msg(key), null); }

    private Object route(Req r) throws ReflectiveOperationException {
        return switch (r.method + " " + r.path) {
            case "GET auth/register" -> ok(new RegisterIndexModel(store.categoryMap(), new ArrayList<>(store.allCities())));
            case "POST auth/register" -> register(r);
            case "POST auth/login" -> login(r);
            case "POST auth/forget-password" -> forgetPassword(r);
            case "POST auth/check-recovery-code" -> checkRecoveryCode(r);
            case "PUT auth/update-password" -> updatePassword(r);
            case "PUT auth/update-fcm-token" -> updateFcmToken(r);
            case "GET app/init" -> appInit(r);
            case "GET app/version/check" -> versionCheck(r);
            case "GET list/states" -> ok(store.states.stream().map(s -> new StateModel(s.id, s.name)).toList());
            case "GET list/skills" -> ok(store.skills.stream().map(s -> new SkillModel(s.id, s.name)).toList());
            case "GET jobs/list" -> jobsList(r);
            case "GET jobs/list/suggest" -> suggest(r);
            case "GET jobs/flagged" -> flagged(r);
            case "GET jobs/me" -> myJobs(r);
            case "GET jobs/sliders" -> sliders(r);
            case "POST applies/store" -> applyStore(r);
            case "GET applies/me" -> myApplies(r);
            case "GET filters/categories" -> { r.user(); yield ok(store.categoryMap()); }
            case "GET profile/details" -> ok(store.info(r.user()));
            case "GET profile/edit" -> ok(store.edit(r.user()));
            case "PUT profile/update/basic-info" -> basicInfo(r);
            case "PUT profile/update/contact-info" -> contactInfo(r);
            case "PUT profile/update/job-preference-info" -> jobPreference(r);
            case "PUT profile/update/resume-info" -> resumeInfo(r);
            case "POST profile/update/upload-resume" -> uploadResume(r);
            case "POST profile/update/avatar" -> avatar(r);
            case "GET profile/download-resume" -> downloadResume(r.user());
            case "POST profile/store-skill" -> storeSkill(r);
            case "GET profile/settings" -> ok(new ProfileSettingsModel(store.settings(r.user())));
            case "PUT profile/update/alert" -> updateAlert(r);
            case "GET profile/account/settings" -> { User u = r.user(); yield ok(new AccountSettingsModel(u.job_seeker, u.mobile_verify)); }
            case "PUT profile/update/account" -> updateAccount(r);
            default -> byId(r);
        };
    }

    private Object byId(Req r) {
        Matcher m = BY_ID.matcher(r.path);
        if (!m.matches()) throw new HttpError(404, store.msg("not_found"));
        int id = Integer.parseInt(m.group(2));
        switch (r.method + " " + m.group(1)) {
            case "GET files/avatar", "GET files/resume" -> {
                User u = store.user(id);
                boolean avatar = m.group(1).endsWith("avatar");
                byte[] data = u == null ? null : avatar ? u.avatar : u.resume;
                if (data == null) throw new HttpError(404, store.msg("not_found"));
                return new Raw(avatar ? "image/jpeg" : "application/pdf", avatar ? "avatar.jpg" : u.resumeName, data);
            }
            case "GET job", "POST job/flag", "GET job/contact/view" -> {
                User u = r.user();
                Job j = store.job(id);
                boolean visible = j != null && (j.status == 1 || j.employer_id == u.id || u.flagged.contains(id));
                if (m.group(1).equals("job")) return visible ? ok(new JobModel(store.detail(j, u))) : no("job_not_found");
                if (m.group(1).equals("job/contact/view")) {
                    if (!visible) return fail(store.msg("job_not_found"), new StatusModel(0));
                    j.views++;
                    System.out.println("[jobboard] job " + id + " contact views: " + j.views);
                    return ok(new StatusModel(1));
                }
                if (!visible) return no("job_not_found");
                boolean flag = !u.flagged.remove(Integer.valueOf(id));
                if (flag) u.flagged.add(id);
                return ok(new AddToFavouriteModel(flag ? 1 : 0));
            }
            default -> throw new HttpError(404, store.msg("not_found"));
        }
    }

    // ---- auth

    private List<Integer> ids(List<String> values) {
        try { return values == null ? null : values.stream().map(String::trim).map(Integer::valueOf).toList(); }
        catch (NumberFormatException e) { return null; }
    }

    private Object register(Req r) {
        UserRegisterModel in = r.json(UserRegisterModel.class);
        String mobile = in.getPhoneNumber(), name = in.getName();
        List<Integer> goodJobs = in.getCategories() == null ? List.of() : ids(in.getCategories());
        // The app shows data.mobile[0] of a refusal: the mobile's own error comes first, then the others.
        List<String> errors = Stream.of(mobile == null || !mobile.matches("09\\d{9}") ? "mobile_invalid" : store.byMobile(mobile) != null ? "mobile_taken" : null,
                        !notBlank(name) || name.trim().length() > 30 ? "name_invalid" : null,
                        in.getPassword() == null || in.getPassword().length() < 6 ? "password_short" : null,
                        store.cities.containsKey(in.getCityId()) ? null : "city_invalid",
                        goodJobs == null || !store.cats.keySet().containsAll(goodJobs) ? "category_invalid" : null,
                        in.is_employer() == 0 || in.is_employer() == 1 ? null : "invalid")
                .filter(e -> e != null).map(store::msg).toList();
        if (!errors.isEmpty()) return fail(store.msg("invalid"), Map.of("mobile", errors));
        User u = new User();
        u.id = store.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.name = name.trim();
        u.mobile = mobile;
        u.phone = mobile;
        u.password = in.getPassword();
        u.city_id = in.getCityId();
        u.is_employer = in.is_employer();
        u.good_jobs = new ArrayList<>(goodJobs);
        u.slug = "user-" + u.id;
        store.users.add(u);
        return ok(new UserTokenModel(store.newToken(u), new ArrayList<>(), u.is_employer, u.id));
    }

    private Object login(Req r) {
        UserLoginModel in = r.json(UserLoginModel.class);
        User u = in.getUsername() == null ? null : store.byMobile(in.getUsername().trim());
        if (u == null || !u.password.equals(in.getPassword())) return no("login_failed");
        return ok(new UserTokenModel(store.newToken(u), new ArrayList<>(List.of(u.mobile)), u.is_employer, u.id));
    }

    private Object forgetPassword(Req r) {
        MobileModel in = r.json(MobileModel.class);
        User u = in.getUsername() == null ? null : store.byMobile(in.getUsername().trim());
        if (u == null) return no("user_not_found");
        int seconds = 300;
        u.code = String.format("%04d", store.random.nextInt(10000));
        u.codeUntil = System.currentTimeMillis() + seconds * 1000L;
        System.out.println("[jobboard] SMS to " + u.mobile + ": recovery code " + u.code);
        return new ServerResponseModel<>(1, new RecoveryModel(seconds), store.msg("code_sent"));
    }

    private User withCode(String mobile, String code) {
        User u = mobile == null ? null : store.byMobile(mobile.trim());
        return u != null && u.code != null && u.code.equals(code) && System.currentTimeMillis() < u.codeUntil ? u : null;
    }

    private Object checkRecoveryCode(Req r) {
        RecoveryCodeModel in = r.json(RecoveryCodeModel.class);
        User u = withCode(in.getUsername(), in.getRecoveryCode());
        return u == null ? no("code_wrong") : ok(new RecoveryCodeModel(u.code, u.mobile));
    }

    private Object updatePassword(Req r) {
        NewPasswordModel in = r.json(NewPasswordModel.class);
        User u = withCode(in.getMobile(), in.getRecoveryCode());
        if (u == null) return no("code_wrong");
        if (in.getPassword() == null || in.getPassword().length() < 6) return no("password_short");
        if (!in.getPassword().equals(in.getPasswordConfirmation())) return no("password_mismatch");
        u.password = in.getPassword();
        u.code = null;
        return ok(new UserTokenModel(store.newToken(u), new ArrayList<>(List.of(u.mobile)), u.is_employer, u.id));
    }

    private Object updateFcmToken(Req r) {
        User u = r.user();
        FcmTokenModel in = r.json(FcmTokenModel.class);
        if (!notBlank(in.getFcmToken())) return no("invalid");
        u.fcm_token = in.getFcmToken();
        return ok(u.fcm_token);
    }

    private Object appInit(Req r) {
        String active = store.app.get("store").getAsString();
        return ok(new AppInitModel(active.equals(r.q("store")) ? null : active));
    }

    private Object versionCheck(Req r) {
        int current = r.qi("version", -1);
        if (current < 0) return no("invalid");
        int latest = store.app.get("latest_version").getAsInt();
        boolean newer = latest > current;
        JsonElement link = store.app.getAsJsonObject("update_links").get(store.app.get("store").getAsString());
        return ok(new CheckAppVersionModel(latest, store.msg(newer ? "update_available" : "up_to_date"), link == null ? store.site() : link.getAsString(),
                newer && store.app.get("force_update").getAsInt() == 1 ? 1 : 0));
    }

    // ---- jobs

    private Stream<Job> active() { return store.jobs.stream().filter(j -> j.status == 1); }

    private static final Comparator<Job> LATEST = Comparator.comparing((Job j) -> j.created).thenComparingInt(j -> j.id).reversed();

    /** How many words of the searched title the job's title holds. */
    private static int words(Job j, String title) {
        int n = 0;
        if (title != null) for (String w : title.trim().toLowerCase().split("\\s+")) if (!w.isEmpty() && j.title.toLowerCase().contains(w)) n++;
        return n;
    }

    /** Relevance: title words, then the user's job categories, then shared skills. */
    private int score(User u, Job j, String title) {
        int s = 3 * words(j, title);
        if (u.good_jobs.contains(j.category_id) || u.good_jobs.contains(store.parentOf(j))) s += 2;
        return s + (int) j.skills.stream().filter(u.skills::contains).count();
    }

    private double distance(Job j, double lat, double lng) {
        Place c = store.cities.get(j.city_id);
        String jl = j.lat != null ? j.lat : c == null ? null : c.lat, jg = j.lng != null ? j.lng : c == null ? null : c.lng;
        if (jl == null || jg == null) return Double.MAX_VALUE;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(Double.parseDouble(jl));
        double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(jg) - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object jobsList(Req r) {
        User u = r.user();
        String title = notBlank(r.q("title")) ? r.q("title").trim().toLowerCase() : null;
        int state = r.qi("state_id", 0), category = r.qi("category_id", 0);
        List<Integer> contracts = r.ints("contracts[]");
        Stream<Job> s = active()
                .filter(j -> title == null || words(j, title) > 0 || store.catName(j).toLowerCase().contains(title)
                        || (store.company(j) != null && store.company(j).toLowerCase().contains(title)))
                .filter(j -> state == 0 || store.stateOf(j) == state)
                .filter(j -> category == 0 || j.category_id == category || store.parentOf(j) == category)
                .filter(j -> contracts.isEmpty() || j.contracts.stream().anyMatch(contracts::contains));
        double lat = r.qd("lat"), lng = r.qd("lng");
        Comparator<Job> order = switch (r.q("sort") == null ? "latest" : r.q("sort")) {
            case "relevant" -> Comparator.comparingInt((Job j) -> -score(u, j, title)).thenComparing(LATEST);
            case "nearest" -> Comparator.comparingDouble((Job j) -> distance(j, lat, lng)).thenComparing(LATEST);
            default -> LATEST;
        };
        return ok(store.page(s.sorted(order).toList(), r.page()));
    }

    private Object suggest(Req r) {
        User u = r.user();
        List<Job> list = active().filter(j -> score(u, j, null) > 0)
                .sorted(Comparator.comparingInt((Job j) -> -score(u, j, null)).thenComparing(LATEST)).toList();
        return ok(store.page(list, r.page()));
    }

    private Object flagged(Req r) {
        User u = r.user();
        List<Job> list = new ArrayList<>();
        for (int i = u.flagged.size() - 1; i >= 0; i--) { Job j = store.job(u.flagged.get(i)); if (j != null) list.add(j); }
        return ok(store.page(list, r.page()));
    }

    private Object myJobs(Req r) {
        User u = r.user();
        if (u.is_employer != 1) return no("employer_only");
        List<Job> mine = store.jobs.stream().filter(j -> j.employer_id == u.id).sorted(LATEST).toList();
        List<MyJobsDetailModel> rows = mine.stream().skip((long) (r.page() - 1) * Store.PAGE).limit(Store.PAGE).map(store::myRow).toList();
        return ok(new MyJobsModel(new MyJobsList(rows, r.page(), mine.size())));
    }

    private Object sliders(Req r) {
        User u = r.user();
        String role = u.is_employer == 1 ? "employer" : "candidate";
        return ok(new SlidersList(store.sliders.stream()
                .filter(s -> s.role == null || s.role.equals("all") || s.role.equals(role))
                .filter(s -> !"job".equals(s.url) || (s.value != null && s.value.matches("\\d+") && store.job(Integer.parseInt(s.value)) != null
                        && store.job(Integer.parseInt(s.value)).status == 1))
                .map(store::slide).toList()));
    }

    private Object applyStore(Req r) {
        User u = r.user();
        Job j = store.job(r.json(ApplyJobModel.class).getJobId());
        if (u.is_employer == 1) return no("candidate_only");
        if (j == null || j.status != 1) return no("job_not_found");
        if (store.apply(u, j) != null) return no("already_applied");
        if (!store.complete(u)) return no("resume_not_completed");
        Apply a = new Apply();
        a.id = store.applies.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        a.user_id = u.id;
        a.job_id = j.id;
        store.applies.add(a);
        return ok(new ApplyResponseModel(new ApplyResponseDetailModel(a.id)));
    }

    private Object myApplies(Req r) {
        User u = r.user();
        if (u.is_employer == 1) return no("candidate_only");
        List<AppliedDetailModel> rows = store.applies.stream().filter(a -> a.user_id == u.id && store.job(a.job_id) != null)
                .sorted(Comparator.comparingInt((Apply a) -> a.id).reversed())
                .skip((long) (r.page() - 1) * Store.PAGE).limit(Store.PAGE).map(store::appliedRow).toList();
        return ok(new AppliedModel(new AppliesList(rows, r.page())));
    }

    // ---- profile

    private boolean inRange(Integer v, int from, int to) { return v == null || (v >= from && v <= to); }

    /** Stores the body's values of these keys (absent ones as null) in the user's fields of the same names. */
    private void merge(User u, Req r, String... keys) throws ReflectiveOperationException {
        JsonObject in = r.json(JsonObject.class);
        for (String key : keys) {
            java.lang.reflect.Field f = User.class.getDeclaredField(key);
            JsonElement e = in.get(key);
            if (e != null && !e.isJsonNull()) f.set(u, gson.fromJson(e, f.getGenericType()));
            else if (!f.getType().isPrimitive()) f.set(u, null);
        }
    }

    private Object basicInfo(Req r) throws ReflectiveOperationException {
        User u = r.user();
        UpdateBasicInfoModel in = r.json(UpdateBasicInfoModel.class);
        if (!notBlank(in.getName()) || in.getName().trim().length() > 30) return no("name_invalid");
        boolean valid = notBlank(in.getSpecialization()) && in.getSpecialization().trim().length() <= 50
                && inRange(in.getBirthYear(), 1300, 1410) && inRange(in.getBirthMonth(), 1, 12) && inRange(in.getBirthDay(), 1, 31)
                && inRange(in.getGender(), 0, 2) && inRange(in.isMarried(), 0, 1) && inRange(in.getDegree(), 0, store.strings("educations").size() - 1)
                && inRange(in.getWorkExperience(), 0, store.strings("experiences").size() - 1)
                && (in.getSoldiery() == null || store.label("soldiery", in.getSoldiery()) != null) && (in.getMajorId() == null || store.major(in.getMajorId()) != null);
        if (!valid) return no("invalid");
        merge(u, r, "name", "specialization", "birth_year", "birth_month", "birth_day", "gender", "is_married", "degree", "work_experience", "soldiery", "major_id");
        u.name = u.name.trim();
        u.specialization = u.specialization.trim();
        if (Integer.valueOf(2).equals(u.gender)) u.gender = null; // neither
        return ok(null);
    }

    private Object contactInfo(Req r) throws ReflectiveOperationException {
        User u = r.user();
        UpdateContactInfoModel in = r.json(UpdateContactInfoModel.class);
        List<String> email = null, phone = null;
        if (notBlank(in.getEmail()) && !in.getEmail().matches(EMAIL)) email = List.of(store.msg("email_invalid"));
        else if (notBlank(in.getEmail()) && store.users.stream().anyMatch(o -> o != u && in.getEmail().trim().equalsIgnoreCase(o.email))) email = List.of(store.msg("email_taken"));
        if (in.getPhone() == null || !in.getPhone().matches(MOBILE)) phone = List.of(store.msg("phone_invalid"));
        boolean other = (notBlank(in.getWhatsapp()) && !in.getWhatsapp().matches(MOBILE)) || !store.cities.containsKey(in.getCityId());
        if (email != null || phone != null || other) {
            return fail(email != null ? email.get(0) : phone != null ? phone.get(0) : store.msg("invalid"), new ContactInfoUpdateResponseModel(email, phone));
        }
        merge(u, r, "phone", "whatsapp", "email", "lat", "lng", "city_id");
        return ok(new ContactInfoUpdateResponseModel(null, null));
    }

    private Object jobPreference(Req r) {
        User u = r.user();
        UpdateJobPreferenceInfoModel in = r.json(UpdateJobPreferenceInfoModel.class);
        List<Integer> goodJobs = in.getGoodJobs() == null ? u.good_jobs : ids(in.getGoodJobs());
        List<Integer> skills = in.getSkills() == null ? u.skills : ids(in.getSkills());
        List<Integer> contracts = in.getContracts() == null ? u.contracts : in.getContracts();
        if (goodJobs == null || !store.cats.keySet().containsAll(goodJobs) || skills == null || !skills.stream().allMatch(id -> store.skill(id) != null)
                || (in.getSalary() != null && store.label("salary", in.getSalary()) == null)
                || (in.getEmployment_status() != null && store.label("employ_status", in.getEmployment_status()) == null)
                || !contracts.stream().allMatch(c -> store.contracts.has(String.valueOf(c)))) return no("invalid");
        u.good_jobs = new ArrayList<>(goodJobs.stream().distinct().toList());
        u.skills = new ArrayList<>(skills.stream().distinct().toList());
        u.contracts = new ArrayList<>(contracts);
        u.salary = in.getSalary();
        u.employment_status = in.getEmployment_status();
        u.about = in.getAbout() == null ? "" : in.getAbout();
        return ok(null);
    }

    private static <T> List<T> orEmpty(List<T> l) { return l == null ? new ArrayList<>() : new ArrayList<>(l); }

    private Object resumeInfo(Req r) {
        User u = r.user();
        UpdateResumeInfoModel in = r.json(UpdateResumeInfoModel.class);
        List<EducationModel> educations = orEmpty(in.getEducations());
        List<ExperienceModel> experiences = orEmpty(in.getExperiences());
        List<LanguageModel> languages = orEmpty(in.getLanguages());
        List<CourseModel> courses = orEmpty(in.getCourses());
        List<SampleModel> portfolio = orEmpty(in.getPortfolio());
        // Each entry needs its name (a sample its title).
        boolean valid = educations.stream().allMatch(e -> e != null && notBlank(e.getName())) && experiences.stream().allMatch(e -> e != null && notBlank(e.getName()))
                && languages.stream().allMatch(e -> e != null && notBlank(e.getName())) && courses.stream().allMatch(e -> e != null && notBlank(e.getName()))
                && portfolio.stream().allMatch(e -> e != null && notBlank(e.getTitle()));
        if (!valid) return no("invalid");
        u.educations = educations;
        u.experiences = experiences;
        u.languages = languages;
        u.courses = courses;
        u.portfolio = portfolio;
        return ok(null);
    }

    private Object uploadResume(Req r) {
        User u = r.user();
        Multipart.Part p = Multipart.parse(r.contentType, r.body).get("resume");
        if (p == null || p.data.length == 0) return no("file_required");
        boolean pdf = (p.filename != null && p.filename.toLowerCase().endsWith(".pdf")) || new String(p.data, 0, Math.min(4, p.data.length), StandardCharsets.ISO_8859_1).equals("%PDF");
        if (!pdf) return no("pdf_only");
        u.resume = p.data;
        u.resumeName = p.filename == null ? "resume.pdf" : p.filename;
        return ok(null);
    }

    private Object avatar(Req r) {
        User u = r.user();
        Map<String, Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        Multipart.Part removed = parts.get("isAvatarRemoved"), file = parts.get("avatar");
        if (removed != null && removed.text().trim().equals("1")) {
            u.avatar = null;
        } else {
            if (file == null || file.data.length == 0) return no("file_required");
            u.avatar = file.data;
        }
        u.avatarVersion++;
        return ok(null);
    }

    private Object downloadResume(User u) {
        if (u.resume == null) throw new HttpError(404, store.msg("no_resume"));
        return new Raw("application/pdf", u.resumeName, u.resume);
    }

    private Object storeSkill(Req r) {
        r.user();
        String name = r.json(NameModel.class).getName();
        if (!notBlank(name) || name.trim().length() > 50) return no("invalid");
        Named s = store.skills.stream().filter(x -> x.name.equalsIgnoreCase(name.trim())).findFirst().orElse(null);
        if (s == null) {
            s = new Named();
            s.id = store.skills.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            s.name = name.trim();
            store.skills.add(s);
        }
        return ok(new SkillModel(s.id, s.name));
    }

    private Object updateAlert(Req r) throws ReflectiveOperationException {
        User u = r.user();
        merge(u, r, "job_email", "job_sms", "job_app_push", "auto_resume");
        return ok(null);
    }

    private Object updateAccount(Req r) {
        User u = r.user();
        AccountSettingsModel in = r.json(AccountSettingsModel.class);
        if (in.getJob_seeker() != 0 && in.getJob_seeker() != 1) return no("invalid");
        u.job_seeker = in.getJob_seeker(); // mobile_verify is the server's own (the app sends 99)
        return ok(null);
    }
}
