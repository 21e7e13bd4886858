/*
 * Drives the HighScore leaderboard activity under Robolectric against an eleven-entry file in a
 * temporary folder, reached through the static ScoreService.leaderboardFile. Each test writes the
 * file, starts the activity, waits for its progress bar to go away, then checks rows built
 * straight from the list adapter, the paging buttons and the player's rank. The file path and
 * HighScore.cachedScores are static, so setUp and tearDown set and reset them around every test
 * and no test sees another's scores. A local HTTP server serves flag images for the download and
 * cache test.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.net.score.ScoreService;
import com.solbelor.util.prefs.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured at construction, before setUp overwrites the static path, so tearDown can put it
     * back.
     */
    private final String oldFile = ScoreService.leaderboardFile;
    private File board;
    /**
     * The flag image the download test expects on external storage; it lies outside the temporary
     * folder, so tearDown deletes it.
     */
    private File cached;

    @Before
    public void setUp() {
        board = new File(tmp.getRoot(), "board.txt");
        ScoreService.leaderboardFile = board.getPath();
    }

    @After
    public void tearDown() {
        ScoreService.leaderboardFile = oldFile;
        // Cleared so the next test's activity reads its own file instead of scores cached by this
        // one.
        HighScore.cachedScores = null;
        if (cached != null) {
            cached.delete();
        }
    }

    /** Eleven entries; flags[r - 1] is the flag link of rank r. */
    private void write(String... flags) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            sb.append('n').append(i).append(';').append(i * 100).append(';')
                    .append(12 - i <= flags.length ? flags[11 - i] : "").append('\n');
        }
        Files.writeString(board.toPath(), sb);
    }

    private static void await(BooleanSupplier c) throws Exception {
        // Polls at most 250 times, idling the main looper so posted results run and sleeping 20 ms
        // each time, about five seconds in all; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(c.getAsBoolean());
    }

    private static HighScore start() throws Exception {
        HighScore a = Robolectric.buildActivity(HighScore.class).setup().get();
        // The progress bar turning GONE marks the end of the asynchronous load; rows read earlier
        // would be empty.
        await(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    private static View row(HighScore a, int i) {
        // Passes no view to recycle, so each call builds a row of its own.
        return a.getListAdapter().getView(i, null, a.getListView());
    }

    private static int flagWidth(View row) {
        ImageView flag = row.findViewById(R.id.flag);
        return ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void assertPage(HighScore a, int first, int count) {
        ListAdapter ad = a.getListAdapter();
        assertEquals(count, ad.getCount());
        for (int i = 0; i < count; i++) {
            View v = row(a, i);
            // Rank r must show n(12 - r) with score (12 - r) * 100, e.g. rank 9 is n3 with 300;
            // only ranks 1 to 3 show a medal.
            int rank = first + i;
            assertEquals(a.getString(R.string.rank_prefix) + rank, text(v, R.id.rank));
            assertEquals("n" + (12 - rank), text(v, R.id.name));
            assertEquals(a.getString(R.string.score_prefix) + (12 - rank) * 100,
                    text(v, R.id.score));
            assertEquals(rank < 4 ? View.VISIBLE : View.GONE,
                    v.findViewById(R.id.medal).getVisibility());
        }
    }

    @Test
    public void firstPageListsEightRanksWithMedals() throws Exception {
        write("");
        HighScore a = start();
        // Eight rows per page: eleven entries give ranks 1 to 8 here and 9 to 11 on the next page.
        // With no stored high score the player's rank stays hidden.
        assertPage(a, 1, 8);
        assertFalse(a.prevPageButton.isEnabled());
        assertTrue(a.nextPageButton.isEnabled());
        assertEquals(View.GONE, a.myRankText.getVisibility());
        assertEquals(View.GONE, a.myRankLabel.getVisibility());
    }

    @Test
    public void nextAndPrevPage() throws Exception {
        write("");
        HighScore a = start();
        a.nextPageButton.performClick();
        await(() -> a.progressBar.getVisibility() == View.GONE);
        assertPage(a, 9, 3);
        assertFalse(a.nextPageButton.isEnabled());
        assertTrue(a.prevPageButton.isEnabled());
        a.prevPageButton.performClick();
        await(() -> a.progressBar.getVisibility() == View.GONE);
        assertPage(a, 1, 8);
    }

    @Test
    public void storedHighScoreShowsRank() throws Exception {
        write("");
        // Scores 1100, 1000, 900 and 800 beat 750, so the player ranks fifth.
        StringUtil.putInt(RuntimeEnvironment.getApplication(), "high_score", 750);
        HighScore a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_rank_label).getVisibility());
        TextView rank = a.findViewById(R.id.my_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        assertEquals("5", rank.getText().toString());
    }

    private static boolean loaded(View row) {
        return row.findViewById(R.id.flag_progress).getVisibility() == View.GONE;
    }

    @Test
    public void rowsShowOwnFlagSharedLinkFetchedOnceFailureLeavesNoFile() throws Exception {
        // A unique name keeps this run's cached image and partial files apart from leftovers of
        // earlier runs in the shared directory.
        String name = "flagtest_" + System.nanoTime();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // Port 0 takes any free port and the cached pool lets requests overlap; each reply waits
        // 500 ms so rows ask for flags while earlier downloads are still in flight, and hits
        // counts requests per path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            boolean found = path.equals("/" + name + ".png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
            // Ranks 1 and 3 share one good link, rank 2 has none and rank 4 points at a path the
            // server answers with 404.
            write(base + ".png", "", base + ".png", base + "_gone.png");
            cached = new File("/sdcard/.gamebox/" + name + ".png");
            HighScore a = start();
            ListAdapter ad = a.getListAdapter();
            ListView lv = a.getListView();
            View reused = ad.getView(0, null, lv);
            // Recycles rank 1's row for rank 2 while rank 1's download is pending, so the late
            // result must not land in the reused row.
            ad.getView(1, reused, lv);
            View third = ad.getView(2, null, lv);
            View fourth = ad.getView(3, null, lv);
            await(() -> loaded(third) && loaded(fourth));
            // Only rank 3's row shows the 5-pixel-wide served image; the reused row and the failed
            // rank 4 keep the 24-pixel-wide image shown without a download.
            assertEquals(24, flagWidth(reused));
            assertEquals(5, flagWidth(third));
            assertEquals(24, flagWidth(fourth));
            // A single request for the shared link shows that ranks 1 and 3 waited on one
            // download.
            assertEquals(1, (int) hits.get("/" + name + ".png"));
            assertTrue(cached.isFile());
            // No file with the test prefix and an underscore remains, so the failed download left
            // nothing behind.
            assertEquals(0, new File("/sdcard/.gamebox").list((d, f) -> f.startsWith(name + "_")).length);
            View again = ad.getView(0, null, lv);
            // A new row for rank 1 is ready at once from the cached file, with no wait.
            assertTrue(loaded(again));
            assertEquals(5, flagWidth(again));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void retryAfterFailedLoad() throws Exception {
        // No board file exists yet, so the first load fails and offers a retry.
        HighScore a = start();
        View retry = a.retryButton;
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(a.getString(R.string.load_failed), a.statusText.getText().toString());
        write("");
        retry.performClick();
        await(() -> a.getListAdapter().getCount() == 8);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
