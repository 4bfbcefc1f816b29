/*
 * Holds one second-level drawer entry, copying its label and tab list from a parsed
 * SecondLevelItems.
 */
package france.football.adapter.menu.item;

import france.football.json.objects.menu.Onglet;
import france.football.json.objects.menu.SecondLevelItems;

import java.util.ArrayList;

/**
 * Objet à afficher dans le menu étage 2
 */
public class ChildMenuItem {

	/**
	 * Libelle de l'onglet
	 */
	private String libelle;

	/**
	 * Liste d'onglet
	 */
	private ArrayList<Onglet> onglets;

	public ChildMenuItem(SecondLevelItems levelItems) {
		libelle = levelItems.getLib();
		// The cast requires the parsed tab list to be an ArrayList or null; any other List type
		// throws ClassCastException.
		onglets = (ArrayList<Onglet>) levelItems.getOnglets();
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public ArrayList<Onglet> getOnglets() {
		return onglets;
	}

	public void setOnglets(ArrayList<Onglet> onglets) {
		this.onglets = onglets;
	}
}
