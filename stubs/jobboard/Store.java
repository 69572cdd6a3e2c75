// Stand-in for the job board's API server, used by runs and tests: the data it holds in memory
// (seeded from seed.json) and the app's models built from that data.
package jobboard;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rendaren.estekhdam.model.*;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class Store {
    static final int PAGE = 10;

    static final class Place { int id; String name, lat, lng; List<Place> cities = new ArrayList<>(); transient Place state; }
    static final class Cat { int id; String name; List<Cat> children = new ArrayList<>(); transient int parent; }
    static final class Named { int id; String name; }
    static final class Slide { String image, description, url, value, role; }
    static final class Apply { int id, user_id, job_id, status; String description = ""; }

    static final class Job {
        int id, employer_id, category_id, city_id, special, status = 1, views;
        String title, company, image, salary, lat, lng, gender, soldiery, experience, degree, insurance, phone, email, whatsapp,
                description = "", created, reject_message;
        List<Integer> contracts = new ArrayList<>(), skills = new ArrayList<>();
    }

    static final class User {
        int id, is_employer, city_id, job_seeker = 1, mobile_verify = 1;
        String name, mobile, password, token, fcm_token, slug, email, phone, whatsapp, specialization, about = "";
        Integer birth_year, birth_month, birth_day, gender, is_married, major_id, degree, soldiery, work_experience, salary, employment_status;
        Double lat, lng;
        List<Integer> good_jobs = new ArrayList<>(), skills = new ArrayList<>(), contracts = new ArrayList<>(), flagged = new ArrayList<>();
        List<EducationModel> educations = new ArrayList<>();
        List<ExperienceModel> experiences = new ArrayList<>();
        List<LanguageModel> languages = new ArrayList<>();
        List<CourseModel> courses = new ArrayList<>();
        List<SampleModel> portfolio = new ArrayList<>();
        boolean job_email, job_sms, job_app_push, auto_resume, public_resume = true;
        transient byte[] avatar, resume;
        transient String resumeName, code;
        transient int avatarVersion;
        transient long codeUntil;
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final JsonObject app, options, messages, contracts;
    final List<Place> states;
    final Map<Integer, Place> cities = new LinkedHashMap<>();
    final List<Cat> categories;
    final Map<Integer, Cat> cats = new LinkedHashMap<>();
    final List<Named> skills, majors;
    final List<Slide> sliders;
    final List<User> users;
    final List<Job> jobs;
    final List<Apply> applies;
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    String base = "";

    Store(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        app = seed.getAsJsonObject("app");
        options = seed.getAsJsonObject("options");
        messages = seed.getAsJsonObject("messages");
        contracts = seed.getAsJsonObject("contracts");
        states = list(seed, "states", Place.class);
        for (Place s : states) for (Place c : s.cities) { c.state = s; cities.put(c.id, c); }
        categories = list(seed, "categories", Cat.class);
        for (Cat p : categories) { cats.put(p.id, p); for (Cat c : p.children) { c.parent = p.id; cats.put(c.id, c); } }
        skills = list(seed, "skills", Named.class);
        majors = list(seed, "majors", Named.class);
        sliders = list(seed, "sliders", Slide.class);
        users = list(seed, "users", User.class);
        jobs = list(seed, "jobs", Job.class);
        applies = list(seed, "applies", Apply.class);
        for (User u : users) if (u.token != null) tokens.put(u.token, u.id);
    }

    private <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        return gson.fromJson(seed.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    // ---- look-ups

    String msg(String key) { return messages.get(key).getAsString(); }

    String label(String option, Object key) {
        JsonElement e = key == null ? null : options.getAsJsonObject(option).get(String.valueOf(key));
        return e == null ? null : e.getAsString();
    }

    /** The educations as answered: a status sent as its code ("0", "1") reads back as the code's text. */
    List<EducationModel> educations(User u) {
        return u.educations.stream().map(e -> {
            String status = label("education_statuses", e.getStatus());
            return status == null ? e : new EducationModel(status, e.getMajorId(), e.getName(), e.getDegree(), e.getTendency(), e.getDescription());
        }).toList();
    }

    String item(String option, Integer index) {
        List<String> l = strings(option);
        return index == null || index < 0 || index >= l.size() ? null : l.get(index);
    }

    static final Type STRINGS = TypeToken.getParameterized(List.class, String.class).getType();

    List<String> strings(String option) { return gson.fromJson(options.get(option), STRINGS); }

    Map<String, String> map(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        return m;
    }

    Map<String, String> map(String option) { return map(options.getAsJsonObject(option)); }

    User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }
    User byMobile(String mobile) { return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null); }
    User byToken(String token) { Integer id = token == null ? null : tokens.get(token); return id == null ? null : user(id); }
    Job job(int id) { return jobs.stream().filter(j -> j.id == id).findFirst().orElse(null); }
    Named skill(int id) { return skills.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    Named major(Integer id) { return id == null ? null : majors.stream().filter(m -> m.id == id).findFirst().orElse(null); }
    Apply apply(User u, Job j) { return applies.stream().filter(a -> a.user_id == u.id && a.job_id == j.id).findFirst().orElse(null); }
    int stateOf(Job j) { Place c = cities.get(j.city_id); return c == null ? 0 : c.state.id; }
    int parentOf(Job j) { Cat c = cats.get(j.category_id); return c == null ? 0 : c.parent; }

    String newToken(User u) {
        String t = IntStream.range(0, 4).mapToObj(i -> Long.toHexString(random.nextLong())).collect(Collectors.joining());
        tokens.put(t, u.id);
        return t;
    }

    String site() { return app.get("site").getAsString(); }
    String avatarUrl(User u) { return u.avatar == null ? null : base + "files/avatar/" + u.id + "?v=" + u.avatarVersion; }
    String resumeUrl(User u) { return u.resume == null ? null : base + "files/resume/" + u.id; }
    String cvUrl(User u) { return site() + "/cv/" + u.slug; }

    // ---- resume completeness: basic info, contact and preferences make it complete; ten parts make the percent

    boolean[] parts(User u) {
        return new boolean[]{notBlank(u.name), notBlank(u.specialization), u.birth_year != null && u.birth_month != null && u.birth_day != null,
                notBlank(u.phone), cities.containsKey(u.city_id), !u.good_jobs.isEmpty(), !u.skills.isEmpty(), u.degree != null,
                !u.educations.isEmpty() || !u.experiences.isEmpty(), u.avatar != null || u.resume != null};
    }

    boolean complete(User u) { boolean[] p = parts(u); for (int i = 0; i < 6; i++) if (!p[i]) return false; return true; }

    int percent(User u) { int n = 0; for (boolean b : parts(u)) if (b) n++; return n * 10; }

    static boolean notBlank(String s) { return s != null && !s.isBlank(); }

    // ---- the app's models

    City city(int id) {
        Place c = cities.get(id);
        return c == null ? null : new City(new State(c.state.name, c.state.id), c.name, c.id, c.state.id, c.lat, c.lng);
    }

    CityModel cityModel(int id) { Place c = cities.get(id); return c == null ? null : new CityModel(String.valueOf(c.id), c.name, c.lat, c.lng); }

    List<City> allCities() { return cities.keySet().stream().map(this::city).toList(); }

    Map<String, ArrayList<CategoryModel>> categoryMap() {
        Map<String, ArrayList<CategoryModel>> m = new LinkedHashMap<>();
        m.put("parents", categories.stream().map(c -> new CategoryModel(c.id, c.name, 0)).collect(Collectors.toCollection(ArrayList::new)));
        m.put("children", cats.values().stream().filter(c -> c.parent != 0).map(c -> new CategoryModel(c.id, c.name, c.parent))
                .collect(Collectors.toCollection(ArrayList::new)));
        return m;
    }

    List<SkillModel> skillModels(List<Integer> ids) {
        return ids.stream().map(this::skill).filter(Objects::nonNull).map(s -> new SkillModel(s.id, s.name)).toList();
    }

    List<String> contractNames(List<Integer> ids) {
        return ids.stream().map(i -> contracts.get(String.valueOf(i))).filter(Objects::nonNull).map(JsonElement::getAsString).toList();
    }

    String catName(Job j) { Cat c = cats.get(j.category_id); return c == null ? "" : c.name; }

    JobsDetailModel row(Job j) {
        return new JobsDetailModel(j.id, j.title, j.image, new Category(catName(j)), city(j.city_id), j.special, j.salary, contractNames(j.contracts), j.status);
    }

    JobsModel page(List<Job> list, int page) {
        List<JobsDetailModel> rows = list.stream().skip((long) (page - 1) * PAGE).limit(PAGE).map(this::row).toList();
        return new JobsModel(new JobsList(rows, page, list.size()));
    }

    /** An employer's own job names the employer as its company and contact phone. */
    String company(Job j) { User o = user(j.employer_id); return j.company != null || o == null ? j.company : o.name; }

    JobDetailModel detail(Job j, User u) {
        Place c = cities.get(j.city_id);
        User o = user(j.employer_id);
        State state = c == null ? null : new State(c.state.name, c.state.id);
        boolean candidate = u.is_employer == 0;
        return new JobDetailModel(j.id, j.title, j.description, j.lat != null || c == null ? j.lat : c.lat, j.lng != null || c == null ? j.lng : c.lng, j.image, u.flagged.contains(j.id) ? 1 : 0, j.gender, j.soldiery,
                j.experience, j.degree, contractNames(j.contracts), company(j) == null ? null : new Company(company(j)), state,
                skills.stream().filter(s -> j.skills.contains(s.id)).map(s -> new Skill(s.name)).toList(),
                new Category(catName(j)), j.phone != null || o == null ? j.phone : o.phone, j.email, j.whatsapp, candidate && j.status == 1 ? 1 : 0, apply(u, j) != null,
                cityModel(j.city_id), j.insurance == null ? "" : j.insurance, site() + "/job/" + j.id, site() + "/j/" + j.id, j.salary,
                state == null ? null : state.getName(), candidate ? cvUrl(u) : null);
    }

    MyJobsDetailModel myRow(Job j) {
        String expires = j.created == null ? null : LocalDate.parse(j.created).plusDays(options.get("job_days").getAsInt()).toString();
        int count = (int) applies.stream().filter(a -> a.job_id == j.id).count();
        return new MyJobsDetailModel(j.id, j.title, j.image, expires, j.reject_message, count, j.special, j.status, label("job_statuses", j.status));
    }

    AppliedDetailModel appliedRow(Apply a) {
        Job j = job(a.job_id);
        return new AppliedDetailModel(a.job_id, a.status, label("apply_statuses", a.status), row(j), a.description == null ? "" : a.description);
    }

    SliderModel slide(Slide s) { return new SliderModel(s.image, s.description, s.url, s.value); }

    UserInfoModel info(User u) {
        Place c = cities.get(u.city_id);
        Named m = major(u.major_id);
        return new UserInfoModel(u.name, u.birth_year, u.public_resume ? 1 : 0, label("married", u.is_married), item("educations", u.degree),
                avatarUrl(u), resumeUrl(u), educations(u), u.experiences, u.languages, u.courses, u.portfolio,
                m == null ? null : new MajorModel(String.valueOf(m.id), m.name), c == null ? null : new StateModel(c.state.id, c.state.name),
                cityModel(u.city_id), u.slug, complete(u), u.specialization, u.birth_month, u.birth_day, percent(u),
                new ArrayList<>(u.good_jobs), new ArrayList<>(u.skills), label("genders", u.gender), u.city_id);
    }

    UserEditProfileModel edit(User u) {
        Named m = major(u.major_id);
        ProfileModel p = new ProfileModel(u.name, u.email, u.phone, u.whatsapp, u.birth_year, label("married", u.is_married),
                label("soldiery", u.soldiery), item("experiences", u.work_experience), item("educations", u.degree), label("genders", u.gender),
                educations(u), u.experiences, u.languages, u.courses, m == null ? null : new MajorModel(String.valueOf(m.id), m.name),
                city(u.city_id), u.lng == null ? null : u.lng.floatValue(), u.lat == null ? null : u.lat.floatValue(),
                new ArrayList<>(skillModels(u.skills)), avatarUrl(u), u.salary, u.employment_status == null ? 0 : u.employment_status,
                u.good_jobs.stream().map(String::valueOf).toList(), u.about == null ? "" : u.about, resumeUrl(u),
                u.resumeName, u.specialization, u.portfolio, u.birth_month, u.birth_day, new ArrayList<>(u.contracts));
        Map<String, String> days = new LinkedHashMap<>();
        for (int d = 1; d <= 31; d++) days.put(String.valueOf(d), String.valueOf(d));
        ArrayList<Integer> years = new ArrayList<>();
        for (int y = options.get("last_year").getAsInt(); y >= options.get("first_year").getAsInt(); y--) years.add(y);
        return new UserEditProfileModel(new UserModel(u.email == null ? "" : u.email, u.mobile), p, allCities(),
                majors.stream().map(x -> new MajorModel(String.valueOf(x.id), x.name)).toList(),
                strings("educations"), strings("experiences"), map("soldiery"), map("months"), days, categoryMap(),
                skills.stream().map(s -> new SkillModel(s.id, s.name)).toList(),
                map("salary"), map("employ_status"), map("language_degrees"), years);
    }

    UserSettingsModel settings(User u) {
        return new UserSettingsModel(cvUrl(u), u.public_resume, u.job_email, u.auto_resume, u.job_sms, u.job_app_push, cityModel(u.city_id),
                u.good_jobs.stream().map(String::valueOf).collect(Collectors.toCollection(ArrayList::new)));
    }
}
