package kit.app.main.feature.money.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import base.app.AppContext;
import lib.framework.base.prefs.Prefs;

/**
 * The coins, the sign-in and the claims of the make-money page, kept in the preferences file
 * "money": one sign-in a day, one double after it, each task claimed once a day, each trial task
 * once.
 */
public class MoneyStore {
    public static final String FILE = "money";
    public static final String TASKS_ASSET = "money_tasks.json";

    /**
     * Today as a yyyyMMdd number in the device's time zone. A stored day equals it only during
     * that calendar day, and the 8 digits fit an int.
     */
    public static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static int coins() {
        return Prefs.getInt("coins", 0, FILE);
    }

    public static boolean signedInToday() {
        return Prefs.getInt("sign_in_day", 0, FILE) == today();
    }

    /**
     * The user's invite code, made once.
     */
    public static synchronized int inviteCode() {
        // The method is synchronized, so two first calls cannot create and store two different
        // codes.
        int code = Prefs.getInt("invite_code", 0, FILE);
        if (code == 0) {
            // Six digits from 100000 to 999999. The value is never 0, so a stored code is never
            // read as unset.
            code = 100000 + new Random().nextInt(900000);
            Prefs.putInt("invite_code", code, FILE);
        }
        return code;
    }

    /**
     * The task list with today's state of each task.
     */
    public static List<MoneyTask> loadTasks() throws IOException {
        List<MoneyTask> tasks;
        try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open(TASKS_ASSET), "UTF-8")) {
            tasks = new Gson().fromJson(reader, new TypeToken<List<MoneyTask>>() {
            }.getType());
        }
        // Only sign_in and video tasks get a done state here. Other types keep the default false,
        // because done is transient.
        for (MoneyTask task : tasks) {
            if ("sign_in".equals(task.type)) {
                task.done = signedInToday();
            } else if ("video".equals(task.type)) {
                task.done = Prefs.getInt("claim_day_" + task.action, 0, FILE) == today();
            }
        }
        return tasks;
    }

    /**
     * Re-reads the asset on every call; null when no task has the action.
     */
    static MoneyTask task(String action) throws IOException {
        for (MoneyTask task : loadTasks()) {
            if (task.action.equals(action)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Signs in for today: the coins added, or 0 when today's sign-in is done.
     */
    public static synchronized int signIn() throws IOException {
        if (signedInToday()) {
            return 0;
        }
        int coin = task("sign_in").coin;
        Prefs.putInt("sign_in_day", today(), FILE);
        // The sign-in's coins are kept so that doubleSignIn adds the same amount later.
        Prefs.putInt("sign_in_coin", coin, FILE);
        addCoins(coin);
        return coin;
    }

    /**
     * Doubles today's sign-in: the coins added, or 0 without a sign-in today or when it was doubled.
     */
    public static synchronized int doubleSignIn() {
        // A double needs today's sign-in and works once a day. A double_day from an earlier day
        // does not block it.
        if (!signedInToday() || Prefs.getInt("double_day", 0, FILE) == today()) {
            return 0;
        }
        int coin = Prefs.getInt("sign_in_coin", 0, FILE);
        Prefs.putInt("double_day", today(), FILE);
        addCoins(coin);
        return coin;
    }

    /**
     * Claims the coins of a task: the coins added, or 0 for an unknown task or one claimed today.
     */
    public static synchronized int claim(String action) throws IOException {
        MoneyTask task = task(action);
        // done comes from loadTasks, so a video task pays once a day. Types without a done state
        // are not blocked here.
        if (task == null || task.done) {
            return 0;
        }
        Prefs.putInt("claim_day_" + action, today(), FILE);
        addCoins(task.coin);
        return task.coin;
    }

    /**
     * Credits the coins of a trial task: the coins added, or 0 when the task was received before.
     */
    public static synchronized int claimTrial(String id, int coin) {
        // Pays once per id. No code here clears the flag.
        if (trialReceived(id)) {
            return 0;
        }
        Prefs.putBoolean("trial_received_" + id, true, FILE);
        addCoins(coin);
        return coin;
    }

    /**
     * Whether the coins of a trial task were received.
     */
    public static boolean trialReceived(String id) {
        return Prefs.getBooleanFrom("trial_received_" + id, false, FILE);
    }

    /**
     * Read and write are two separate steps. They do not interleave only because every caller here
     * is synchronized on the class.
     */
    static void addCoins(int coin) {
        Prefs.putInt("coins", coins() + coin, FILE);
    }
}
