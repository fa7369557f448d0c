/*
 * Lists the parts of one book mixed with native ads and a footer, all in one list of plain objects
 * where each entry's type decides its row. getItemViewType maps an entry to a view type,
 * onCreateViewHolder inflates the matching layout and wraps its looked-up views in a binding, and
 * onBindViewHolder fills the holder after deriving the type again from the same entry. Tapping a
 * part opens the reader for a result, ad rows are filled once their ad has loaded and hidden while
 * it has not, and the footer's two cards open store pages.
 */
package app.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.db.Part;
import app.view.AdBinding;
import app.view.CardPairBinding;
import app.view.LabelValueBinding;

import com.rentenia.misirali.R;
import com.rentenia.misirali.activity.ReaderActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

public class PartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Entries are Part objects, null for the footer, or native ads; any other non-null object is
     * typed as an ad and fails its cast when bound.
     */
    public List<Object> items;
    public String bookName;

    /**
     * bookName is kept for the reader, which stores its scroll position under it.
     */
    public PartsAdapter(Context context, List<Object> list, String bookName) {
        this.context = context;
        this.items = list;
        this.bookName = bookName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a part row and 2 an ad row; every other value, which from getItemViewType is
        // 3, builds the footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.row_parts, parent, false);
            TextView parts = view.findViewById(R.id.tv_parts);
            String missingId;
            if (parts != null) {
                TextView story = view.findViewById(R.id.tv_story);
                if (story != null) {
                    LabelValueBinding binding = new LabelValueBinding((LinearLayout) view, parts, story);
                    return new PartViewHolder(binding);
                }
                missingId = "tvStory";
            } else {
                missingId = "tvParts";
            }
            // Thrown when a lookup returned null, naming the first missing view, with the parts
            // label checked before the story.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else if (viewType == 2) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.row_parts_native_ad, parent, false);
            NativeAdLayout adLayout = view.findViewById(R.id.native_ad_container);
            if (adLayout == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("nativeAdContainer"));
            }
            // The ad's own views are not inflated here; the container stays empty until
            // onBindViewHolder adds a freshly inflated ad view.
            AdBinding binding = new AdBinding((LinearLayout) view, adLayout);
            return new NativeAdViewHolder(binding);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.row_parts_footer, parent, false);
            CardView himuDownload = view.findViewById(R.id.himu_download);
            String missingId;
            if (himuDownload != null) {
                CardView movieDownload = view.findViewById(R.id.movie_download);
                if (movieDownload != null) {
                    TextView himuLabel = view.findViewById(R.id.tv_himu);
                    if (himuLabel != null) {
                        CardPairBinding binding = new CardPairBinding((LinearLayout) view, himuDownload, movieDownload, himuLabel);
                        return new FooterViewHolder(binding);
                    }
                    missingId = "tvHimu";
                } else {
                    missingId = "movieDownload";
                }
            } else {
                missingId = "himuDownload";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order, so a Part gives 1, null gives 3 and any other object 2; the list
        // [part, ad, part, null] yields 1, 2, 1, 3.
        if (this.items.get(position) instanceof Part) {
            return 1;
        } else {
            // A null entry marks the footer, anything else is a native ad
            if (this.items.get(position) == null) {
                return 3;
            } else
                return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The type is derived again from the entry at position, so the holder casts below match
        // only while that entry is of the kind the holder was created for.
        if (getItemViewType(position) == 1) {
            final Part part = (Part) this.items.get(position);
            PartViewHolder partViewHolder = (PartViewHolder) holder;
            partViewHolder.binding.label.setText("Part: " + part.index);
            // Content may hold the two characters backslash and n where a line break is meant;
            // they become real line breaks for display, so a\nb shows as two lines. The reader
            // still gets the unconverted content.
            partViewHolder.binding.value.setText(part.content.replace("\\n", "\n"));
            partViewHolder.binding.root.setOnClickListener(new View.OnClickListener() {
                // The context must be an Activity for startActivityForResult; the reader gets the
                // content, the book name and the part index as a string, with request code 1.
                public void onClick(View view) {
                    ((Activity) context).startActivityForResult(new Intent(context, ReaderActivity.class).putExtra("story", part.content).putExtra("bookName", bookName).putExtra("part", "" + part.index), 1);
                }
            });
        } else if (getItemViewType(position) == 2) {
            NativeAd nativeAd = (NativeAd) this.items.get(position);
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            if (nativeAd.isAdLoaded()) {
                // Holders are recycled, so the row is shown again, in case an unloaded ad hid it,
                // and the ad is detached from any earlier view before it is registered again.
                nativeAdViewHolder.binding.root.setVisibility(View.VISIBLE);
                nativeAd.unregisterView();
                // Inflated without a parent, so each bind makes a new ad view; this layout reuses
                // the ids tv_parts and tv_story of the part row.
                View adView = LayoutInflater.from(this.context).inflate(R.layout.native_ad_parts, null, false);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                String missingId;
                if (nativeAdMedia != null) {
                    TextView nativeAdTitle = adView.findViewById(R.id.tv_parts);
                    if (nativeAdTitle != null) {
                        TextView nativeAdSubtitle = adView.findViewById(R.id.tv_story);
                        if (nativeAdSubtitle != null) {
                            // The headline goes into the tv_story view and the social context into
                            // the tv_parts view.
                            nativeAdSubtitle.setText(nativeAd.getAdHeadline());
                            nativeAdTitle.setText(nativeAd.getAdSocialContext());
                            // The ad view of an earlier bind is replaced, not stacked.
                            nativeAdViewHolder.binding.adLayout.removeAllViews();
                            nativeAdViewHolder.binding.adLayout.addView(adView);
                            // The whole row is registered as the clickable area, with the media
                            // view given for the ad's image or video.
                            nativeAd.registerViewForInteraction(nativeAdViewHolder.binding.root, nativeAdMedia);
                            // Returning here skips the hiding below, which applies only to ads
                            // that have not loaded.
                            return;
                        }
                        missingId = "tvStory";
                    } else {
                        missingId = "tvParts";
                    }
                } else {
                    missingId = "nativeAdMedia";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            Log.e("hiddedn", "hi");
            // An ad that has not loaded leaves its row hidden rather than empty; if the row is
            // bound again after the ad loads, the branch above makes it visible.
            nativeAdViewHolder.binding.root.setVisibility(View.GONE);
        } else {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // Listeners are set anew on every bind, replacing those from an earlier bind of this
            // holder.
            footerViewHolder.binding.firstCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The market scheme opens the store app; when no activity handles it, the
                        // ActivityNotFoundException leads to the same page on the store's website.
                        context.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.himu")));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.himu")));
                    }
                }
            });

            footerViewHolder.binding.secondCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Same fallback as the first card, for a different package.
                        context.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.torrentclient")));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.torrentclient")));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the ad entries and the footer entry as well as the parts.
        return items.size();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public CardPairBinding binding;

        public FooterViewHolder(CardPairBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public AdBinding binding;

        public NativeAdViewHolder(AdBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public class PartViewHolder extends RecyclerView.ViewHolder {
        public LabelValueBinding binding;

        public PartViewHolder(LabelValueBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
