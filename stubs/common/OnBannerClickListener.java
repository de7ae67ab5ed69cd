/* Stand-in for the banner library's click listener (the code names it common.OnBannerClickListener). */
package common;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
