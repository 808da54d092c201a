/*
 * Holds one TV programme listing as plain fields and moves it between Android components as a
 * Parcelable or through Java serialization. The Parcel constructor must read values in exactly the
 * order writeToParcel writes them. getKeyProgramma and getIdCalcolato build identifiers from data,
 * ora and idCanale, so data and ora must be set first. Both methods assume data is laid out as
 * yyyy-MM-dd and ora as HH:mm.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProgrammaTV implements Parcelable, Serializable {
	/**
	 * Version tag that Java serialization checks when it reads a stored instance back.
	 */
	private static final long serialVersionUID = 1L;
	private int id_programmi;
	private String ora;
	private String oraFine;
	private String data;
	private String dataFine;
	private String genere;
	private String macroGenere;
	private String nome;
	private String linkWeb;
	private String linkImmagine;
	private String descrizione;
	private int idCanale;
	private int idCalcolato;
	private char semaforo;
	private int id_puntate;
	private int nPuntate;
	private String linkMymovies;
	private String ordinamento;
	private float rating;
	private String stagione;
	private String episodio;
	private int anno;
	private String nazione;
	private String regista;
	private String cast;
	private String linkTrailer;
	private String linkLocandina;
	private float imdbRating;
	private String imdbKey;

	/**
	 * Takes every field except idCalcolato, and unlike setOra and setOraFine it stores ora and
	 * oraFine as given, without cutting them to five characters.
	 */
	public ProgrammaTV(
			int id_programmi, String ora, String oraFine, String data, String dataFine,
			String genere, String macroGenere, String nome, String linkWeb, String linkImmagine,
			String descrizione, int idCanale, char semaforo, int id_puntate,
			int nPuntate, String linkMymovies, String ordinamento, float rating, String stagione, String episodio,
			int anno, String nazione, String regista, String cast, String linkTrailer, String linkLocandina,
			float imdbRating, String imdbKey) {
		super();
		this.id_programmi = id_programmi;
		this.ora = ora;
		this.oraFine = oraFine;
		this.data = data;
		this.dataFine = dataFine;
		this.genere = genere;
		this.macroGenere = macroGenere;
		this.nome = nome;
		this.linkWeb = linkWeb;
		this.linkImmagine = linkImmagine;
		this.descrizione = descrizione;
		this.idCanale = idCanale;
		this.semaforo = semaforo;
		this.id_puntate = id_puntate;
		this.nPuntate = nPuntate;
		this.linkMymovies = linkMymovies;
		this.ordinamento = ordinamento;
		this.rating = rating;
		this.stagione = stagione;
		this.episodio = episodio;
		this.anno = anno;
		this.nazione = nazione;
		this.regista = regista;
		this.cast = cast;
		this.linkTrailer = linkTrailer;
		this.linkLocandina = linkLocandina;
		this.imdbRating = imdbRating;
		this.imdbKey = imdbKey;
	}

	/**
	 * Leaves every field at its default, so data and ora are null until set and getKeyProgramma or
	 * getIdCalcolato would throw NullPointerException.
	 */
	public ProgrammaTV() {
		super();
	}

	/**
	 * Reads values in the order writeToParcel writes them, and a change on one side must be
	 * mirrored on the other or later fields receive the wrong values.
	 */
	protected ProgrammaTV(Parcel in) {
		this.id_programmi = in.readInt();
		this.ora = in.readString();
		this.oraFine = in.readString();
		this.data = in.readString();
		this.dataFine = in.readString();
		this.genere = in.readString();
		this.macroGenere = in.readString();
		this.nome = in.readString();
		this.linkWeb = in.readString();
		this.linkImmagine = in.readString();
		this.descrizione = in.readString();
		this.idCanale = in.readInt();
		this.id_puntate = in.readInt();
		this.nPuntate = in.readInt();
		this.linkMymovies = in.readString();
		this.ordinamento = in.readString();
		this.rating = in.readFloat();
		this.stagione = in.readString();
		this.episodio = in.readString();
		this.anno = in.readInt();
		this.nazione = in.readString();
		this.regista = in.readString();
		this.cast = in.readString();
		this.linkTrailer = in.readString();
		this.linkLocandina = in.readString();
		this.imdbRating = in.readFloat();
		this.imdbKey = in.readString();
	}

	/**
	 * Builds an int from the channel id, the day of month and the time digits, e.g. idCanale 12,
	 * day "07" and ora "21:30" give "12"+"07"+"2130" = 12072130.
	 */
	public int getIdCalcolato() {
		// Characters 8-9 of a yyyy-MM-dd string are the day, and data shorter than ten characters
		// throws StringIndexOutOfBoundsException here, outside the try.
		String giorno = data.substring(8, 10);
		String oraCifre = ora.replace(":", "");
		// Turned into text so its digits can lead the number and, on failure, be cut to the last
		// three.
		String idCan = idCanale + "";
		int idProgr = 0;
		try {
			idProgr = Integer.parseInt(idCan + giorno + oraCifre);
		} catch (Exception e) {
			// too large for an int: keep only the last three digits of the channel id
			if (idCan.length() > 3) {
				// Example: idCanale 2345, day "15" and ora "21:30" give "2345152130", above
				// Integer.MAX_VALUE 2147483647, so the retry parses "345152130". The retry has no
				// catch, so input that still fails, such as a non-digit ora, throws out of the
				// method.
				idCan = idCan.substring(idCan.length()-3,idCan.length());
			}
			idProgr = Integer.parseInt(idCan + giorno + oraCifre);
		}
		return idProgr;
	}

	/**
	 * Factory Android uses to rebuild instances from a Parcel, and newArray only allocates,
	 * leaving every slot null.
	 */
	public static final Creator<ProgrammaTV> CREATOR = new Creator<ProgrammaTV>() {
		@Override
		public ProgrammaTV createFromParcel(Parcel in) {
			return new ProgrammaTV(in);
		}

		@Override
		public ProgrammaTV[] newArray(int size) {
			return new ProgrammaTV[size];
		}
	};

	/**
	 * Joins data without dashes, ora without colons and the whole channel id. For example, ora
	 * "21:30" and idCanale 12 end the key in "213012" after the eight date digits. As a String it
	 * cannot overflow, so unlike getIdCalcolato the channel id is never cut.
	 */
	public String getKeyProgramma() {
		String dataCifre = data.replace("-", "");
		String oraCifre = ora.replace(":", "");
		return dataCifre + oraCifre + idCanale;
	}

	public String getOrdinamento() {
		return ordinamento;
	}

	public int getAnno() {
		return anno;
	}

	public String getCast() {
		return cast;
	}

	public String getData() {
		return data;
	}

	public String getDataFine() {
		return dataFine;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getEpisodio() {
		return episodio;
	}

	public String getGenere() {
		return genere;
	}

	public int getIdCanale() {
		return idCanale;
	}

	public int getId_programmi() {
		return id_programmi;
	}

	public int getId_puntate() {
		return id_puntate;
	}

	public float getImdbRating() {
		return imdbRating;
	}

	public String getImdbKey() {
		return imdbKey;
	}

	public void setImdbRating(float imdbRating) {
		this.imdbRating = imdbRating;
	}

	public void setImdbKey(String imdbKey) {
		this.imdbKey = imdbKey;
	}

	public String getLinkImmagine() {
		return linkImmagine;
	}

	public String getLinkLocandina() {
		return linkLocandina;
	}

	public String getLinkMymovies() {
		return linkMymovies;
	}

	public String getLinkTrailer() {
		return linkTrailer;
	}

	public String getLinkWeb() {
		return linkWeb;
	}

	public String getMacroGenere() {
		return macroGenere;
	}

	public String getNazione() {
		return nazione;
	}

	public String getNome() {
		return nome;
	}

	public String getOra() {
		return ora;
	}

	public String getOraFine() {
		return oraFine;
	}

	public float getRating() {
		return rating;
	}

	public String getRegista() {
		return regista;
	}

	public char getSemaforo() {
		return semaforo;
	}

	public String getStagione() {
		return stagione;
	}

	public int getnPuntate() {
		return nPuntate;
	}

	public void setOrdinamento(String ordinamento) {
		this.ordinamento = ordinamento;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public void setCast(String cast) {
		this.cast = cast;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataFine(String dataFine) {
		this.dataFine = dataFine;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setEpisodio(String episodio) {
		this.episodio = episodio;
	}

	public void setGenere(String genere) {
		this.genere = genere;
	}

	public void setIdCanale(int idCanale) {
		this.idCanale = idCanale;
	}

	public void setId_programmi(int id_programmi) {
		this.id_programmi = id_programmi;
	}

	public void setId_puntate(int id_puntate) {
		this.id_puntate = id_puntate;
	}

	public void setLinkImmagine(String linkImmagine) {
		this.linkImmagine = linkImmagine;
	}

	public void setLinkLocandina(String linkLocandina) {
		this.linkLocandina = linkLocandina;
	}

	public void setLinkMymovies(String linkMymovies) {
		this.linkMymovies = linkMymovies;
	}

	public void setLinkTrailer(String linkTrailer) {
		this.linkTrailer = linkTrailer;
	}

	public void setLinkWeb(String linkWeb) {
		this.linkWeb = linkWeb;
	}

	public void setMacroGenere(String macroGenere) {
		this.macroGenere = macroGenere;
	}

	public void setNazione(String nazione) {
		this.nazione = nazione;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Keeps only the first five characters, so "21:30:00" is stored as "21:30" and the seconds
	 * never reach the digits that getIdCalcolato and getKeyProgramma build, and a null argument
	 * throws from length().
	 */
	public void setOra(String ora) {
		String oraBreve = ora;
		if (ora.length() > 5) {
			oraBreve = oraBreve.substring(0, 5);
		}
		this.ora = oraBreve;
	}

	/**
	 * Same five-character cut as setOra, applied to the end time.
	 */
	public void setOraFine(String oraFine) {
		String oraFineBreve = oraFine;
		if (oraFine.length() > 5) {
			oraFineBreve = oraFineBreve.substring(0, 5);
		}
		this.oraFine = oraFineBreve;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setRegista(String regista) {
		this.regista = regista;
	}

	public void setSemaforo(char semaforo) {
		this.semaforo = semaforo;
	}

	public void setStagione(String stagione) {
		this.stagione = stagione;
	}

	public void setnPuntate(int nPuntate) {
		this.nPuntate = nPuntate;
	}

	/**
	 * Zero tells Android the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the layout the Parcel constructor reads back, and writeString accepts
	 * null strings, which come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id_programmi);
		dest.writeString(this.ora);
		dest.writeString(this.oraFine);
		dest.writeString(this.data);
		dest.writeString(this.dataFine);
		dest.writeString(this.genere);
		dest.writeString(this.macroGenere);
		dest.writeString(this.nome);
		dest.writeString(this.linkWeb);
		dest.writeString(this.linkImmagine);
		dest.writeString(this.descrizione);
		dest.writeInt(this.idCanale);
		dest.writeInt(this.id_puntate);
		dest.writeInt(this.nPuntate);
		dest.writeString(this.linkMymovies);
		dest.writeString(this.ordinamento);
		dest.writeFloat(this.rating);
		dest.writeString(this.stagione);
		dest.writeString(this.episodio);
		dest.writeInt(this.anno);
		dest.writeString(this.nazione);
		dest.writeString(this.regista);
		dest.writeString(this.cast);
		dest.writeString(this.linkTrailer);
		dest.writeString(this.linkLocandina);
		dest.writeFloat(this.imdbRating);
		dest.writeString(this.imdbKey);
	}
	
	
}
