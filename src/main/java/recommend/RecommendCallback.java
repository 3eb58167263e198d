package recommend;

/**
 * Hears that an area has nothing to show and asks for recommendations in its place (the code says
 * why, e.g. 1001: no comparison).
 */
public interface RecommendCallback {
    void onRecommend(int code);
}
