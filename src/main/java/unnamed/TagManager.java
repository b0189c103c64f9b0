package unnamed;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * The personal labels a user may pick for the profile ("我的标签"), per sex, and the colour each
 * label is drawn in. The i-th label of either list is drawn in the i-th colour.
 */
public class TagManager {

    private static TagManager instance;

    /**
     * Fixed-size lists from Arrays.asList: add or remove throws UnsupportedOperationException.
     */
    private final List<String> maleLabels = Arrays.asList(
            "阳光", "幽默", "稳重", "上进", "大方", "健身达人", "游戏玩家", "旅行家", "美食家", "有车",
            "有房", "顾家", "浪漫", "细心", "靠谱");
    private final List<String> femaleLabels = Arrays.asList(
            "温柔", "可爱", "知性", "活泼", "文艺", "吃货", "颜控", "爱旅行", "爱宠物", "长发",
            "御姐", "萌妹", "独立", "慢热", "爱笑");
    /**
     * Fifteen colours for the fifteen positions of either list. A longer label list needs more
     * colours.
     */
    private final List<String> colors = Arrays.asList(
            "#FF8F5D", "#E94B7A", "#4A90E2", "#8D65FF", "#2E9E5B", "#F5A623", "#00B5AD", "#D0021B", "#7ED321", "#9013FE",
            "#FF6F91", "#3A7BD5", "#B8860B", "#5F9EA0", "#C71585");

    public static TagManager getInstance() {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public List<String> getMaleLabels() {
        return maleLabels;
    }

    public List<String> getFemaleLabels() {
        return femaleLabels;
    }

    /** The label colours as "#RRGGBB" strings, in label order. */
    public List<String> getColors() {
        return colors;
    }

    /** The colour of a label of either list; a label of neither gets the first colour. */
    public int getColor(String tag) {
        // Male labels are searched first. The two lists share no label, so the order does not
        // change the result.
        int i = maleLabels.indexOf(tag);
        if (i < 0) {
            i = femaleLabels.indexOf(tag);
        }
        // An unknown or null tag gives -1, clamped to 0, so it gets "#FF8F5D".
        return Color.parseColor(colors.get(Math.max(i, 0)));
    }
}
