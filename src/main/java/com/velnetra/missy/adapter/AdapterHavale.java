/*
 * Lists BankaHesaplari entries as card_banks cards, with one TextView for each of five account
 * fields. Each card is read-only: there are no listeners and no way to change the list.
 */
package com.velnetra.missy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.R;
import com.velnetra.missy.models.BankaHesaplari;

import java.util.List;

public class AdapterHavale extends RecyclerView.Adapter<AdapterHavale.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes appear once the adapter is
     * notified.
     */
    private List<BankaHesaplari> mDataset;

    /**
     * Caches the five TextViews, found once per inflated card, so that binding does not search the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView bank_name,account_name,branch_code,account_no,iban_no;

        public MyViewHolder(View v) {
            super(v);
            bank_name = v.findViewById(R.id.havale_banka);
            account_name = v.findViewById(R.id.havale_hesaps);
            branch_code = v.findViewById(R.id.havale_subekodu);
            account_no = v.findViewById(R.id.havale_hesapno);
            iban_no = v.findViewById(R.id.havale_ibanno);
        }
    }
    public AdapterHavale(List<BankaHesaplari> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_banks, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Fetches the entry once. All five fields are set on every bind, so a recycled card never
        // keeps values from an earlier account.
        BankaHesaplari _bank = mDataset.get(position);
        holder.bank_name.setText(_bank.getBankaAdi());
        holder.account_name.setText(_bank.getHesapSahibi());
        holder.branch_code.setText(_bank.getSubeKodu());
        holder.account_no.setText(_bank.getHesapNo());
        holder.iban_no.setText(_bank.getIBANNo());
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no cards.
        return mDataset.size();
    }
}
