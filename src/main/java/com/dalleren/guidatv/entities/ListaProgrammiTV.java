/*
 * Moves a list of ProgrammaTV through a Parcel. It writes the element count followed by 28 fields
 * per programme, and rebuilds the list by reading the same fields in the same order into the
 * 28-argument ProgrammaTV constructor. Writer and reader must stay field-for-field identical,
 * because a Parcel holds only raw values.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListaProgrammiTV extends ArrayList<ProgrammaTV> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = this.size();
        // The leading count bounds the read loop; an empty list writes only 0.
        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            ProgrammaTV programma = this.get(i);
            dest.writeInt(programma.getId_programmi());
            dest.writeString(programma.getOra());
            dest.writeString(programma.getOraFine());
            dest.writeString(programma.getData());
            dest.writeString(programma.getDataFine());
            dest.writeString(programma.getGenere());
            dest.writeString(programma.getMacroGenere());
            dest.writeString(programma.getNome());
            dest.writeString(programma.getLinkWeb());
            dest.writeString(programma.getLinkImmagine());
            dest.writeString(programma.getDescrizione());
            dest.writeInt(programma.getIdCanale());
            // The char travels as a one-character String, and readFromParcel takes its first
            // character back.
            dest.writeString(Character.toString(programma.getSemaforo()));
            dest.writeInt(programma.getId_puntate());
            dest.writeInt(programma.getnPuntate());
            dest.writeString(programma.getLinkMymovies());
            dest.writeString(programma.getOrdinamento());
            // The ratings go as floats, which keeps the float precision on both sides.
            dest.writeFloat(programma.getRating());
            dest.writeString(programma.getStagione());
            dest.writeString(programma.getEpisodio());
            dest.writeInt(programma.getAnno());
            dest.writeString(programma.getNazione());
            dest.writeString(programma.getRegista());
            dest.writeString(programma.getCast());
            dest.writeString(programma.getLinkTrailer());
            dest.writeString(programma.getLinkLocandina());
            dest.writeFloat(programma.getImdbRating());
            dest.writeString(programma.getImdbKey());
        }
    }

    public static final Parcelable.Creator<ListaProgrammiTV> CREATOR = new Parcelable.Creator<ListaProgrammiTV>() {
        public ListaProgrammiTV createFromParcel(Parcel in) {
            return new ListaProgrammiTV(in);
        }

        public ListaProgrammiTV[] newArray(int size) {
            return new ListaProgrammiTV[size];
        }
    };

    public ListaProgrammiTV() {
    }

    protected ListaProgrammiTV(Parcel in) {
        this();
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.clear();
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            int id = in.readInt();
            String ora = in.readString();
            String oraFine = in.readString();
            String data = in.readString();
            String dataFine = in.readString();
            String genere = in.readString();
            String macroGenere = in.readString();
            String nome = in.readString();
            String linkWeb = in.readString();
            String linkImmagine = in.readString();
            String descrizione = in.readString();
            int idCanale = in.readInt();
            // charAt(0) needs a non-empty string; writeToParcel always writes exactly one
            // character here, because Character.toString yields one.
            char semaforo = in.readString().charAt(0);
            int id_puntate = in.readInt();
            int nPuntate = in.readInt();
            String linkMyMovies = in.readString();
            String ordinamento = in.readString();
            Float rating = in.readFloat();
            String stagione = in.readString();
            String episodio = in.readString();
            int anno=in.readInt();
            String nazione=in.readString();
            String regista=in.readString();
            String cast=in.readString();
            String linkTrailer=in.readString();
            String linkLocandina=in.readString();
            Float imdbRating=in.readFloat();
            String imdbKey=in.readString();

            // Arguments follow the read order. Same-typed neighbours such as stagione and
            // episodio, or linkTrailer and linkLocandina, would still compile if swapped but would
            // exchange their data.
            ProgrammaTV programma = new ProgrammaTV(id, ora, oraFine, data, dataFine, genere, macroGenere, nome,
                    linkWeb, linkImmagine, descrizione, idCanale, semaforo, id_puntate, nPuntate, linkMyMovies, ordinamento, rating, stagione, episodio,
                    anno, nazione, regista, cast, linkTrailer, linkLocandina, imdbRating, imdbKey);
            this.add(programma);
        }
    }
}
