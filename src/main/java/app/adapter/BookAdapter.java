/*
 * Shows a list of books as rows, each with its name, its total part count and its read count, and
 * opens the parts screen for a book when its row is tapped. Row views are looked up once when a
 * holder is created and kept in an InfoBinding, so each bind only sets text and a click listener
 * on views it already holds.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.db.Book;
import app.view.InfoBinding;

import com.rentenia.misirali.R;
import com.rentenia.misirali.activity.PartsActivity;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    public Context context;
    public List<Book> books;

    public BookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, because RecyclerView adds it
        // itself; the root is then cast to LinearLayout, so the row layout's root must be one.
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_book, parent, false);
        // Bind the row views by hand and fail fast when one is missing
        TextView name = view.findViewById(R.id.tv_name);
        String missingId;
        if (name != null) {
            TextView parts = view.findViewById(R.id.tv_parts);
            if (parts != null) {
                TextView read = view.findViewById(R.id.tv_read);
                if (read != null) {
                    InfoBinding binding = new InfoBinding((LinearLayout) view, name, parts, read);
                    return new BookViewHolder(binding);
                }
                missingId = "tvRead";
            } else {
                missingId = "tvParts";
            }
        } else {
            missingId = "tvName";
        }
        // Reached only when a lookup returned null; the message names the first missing view,
        // checked in the order name, parts, read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, final int position) {
        holder.binding.title.setText(books.get(position).name);
        holder.binding.subtitle.setText("Total Parts: " + books.get(position).totalPart + "");
        holder.binding.body.setText("Total Read: " + books.get(position).totalRead + "");
        // Selecting the title lets it scroll as a marquee when the layout gives it that ellipsis,
        // since a TextView that is neither selected nor focused does not run one.
        holder.binding.title.setSelected(true);
        holder.binding.title.setHorizontallyScrolling(true);
        holder.binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book is passed on only by its name, under the extra key bookName.
                context.startActivity(new Intent(context, PartsActivity.class).putExtra("bookName", books.get(position).name));
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public InfoBinding binding;

        public BookViewHolder(InfoBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
