/*
 * Shows each Riga of the given list as one row of the riga layout, with its name and MAC, and
 * turns a long press on a row into a Storage.elimina call with that row's position. The adapter
 * keeps the list reference it receives rather than a copy, so getItemCount and binding always read
 * the list's current contents.
 */
package com.prilelia.macspoofer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ListaAdapter extends RecyclerView.Adapter<ListaAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Riga> dati;

    public ListaAdapter(Context context, List<Riga> dati) {
        inflater = LayoutInflater.from(context);
        this.dati = dati;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.riga, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nome.setText(dati.get(position).nome);
        holder.mac.setText(dati.get(position).mac);
    }

    @Override
    public int getItemCount() {
        return dati.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        TextView nome;
        TextView mac;

        ViewHolder(View riga) {
            super(riga);
            nome = (TextView) riga.findViewById(R.id.nome);
            mac = (TextView) riga.findViewById(R.id.mac);
            riga.setOnLongClickListener(this);
        }

        //pressione lunga: elimino la coppia
        @Override
        public boolean onLongClick(View v) {
            // The current adapter position is passed, so a row that moved since it was bound still
            // names the right pair.
            Storage.elimina(getAdapterPosition());
            return true;
        }
    }
}
