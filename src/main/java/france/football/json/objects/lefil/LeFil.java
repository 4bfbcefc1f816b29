/*
 * Maps one JSON payload holding a list of lefil Item entries, two int counts and two strings,
 * filled by Gson through reflection. The @SerializedName keys nb_current_items, total_items,
 * next_url and next_uri name the JSON fields, while Java code uses the camel-case getters and
 * setters. No method here relates the counts to the list size or checks them, so callers must read
 * the values as sent.
 */
package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeFil {

        /**
         * Starts as an empty list, so getItems gives an empty list rather than null when the
         * instance is built by hand or the JSON has no "items" key.
         */
        @Expose
        private List<Item> items = new ArrayList<Item>();
        /**
         * Int fields stay 0 when their key is missing, which cannot be told apart from a sent 0.
         */
        @Expose
        @SerializedName("nb_current_items")
        private int nbCurrentItems;
        @Expose
        @SerializedName("total_items")
        private int totalItems;
        /**
         * Both string fields stay null when their keys are absent.
         */
        @Expose
        @SerializedName("next_url")
        private String nextUrl;
        @Expose
        @SerializedName("next_uri")
        private String nextUri;

        /**
         * 
         * @return
         *     The items
         */
        public List<Item> getItems() {
            // Returns the stored list itself, not a copy.
            return items;
        }

        /**
         * 
         * @param items
         *     The items
         */
        public void setItems(List<Item> items) {
            // Stores the given reference as is, including null.
            this.items = items;
        }

        /**
         * 
         * @return
         *     The nbCurrentItems
         */
        public int getNbCurrentItems() {
            return nbCurrentItems;
        }

        /**
         * 
         * @param nbCurrentItems
         *     The nb_current_items
         */
        public void setNbCurrentItems(int nbCurrentItems) {
            this.nbCurrentItems = nbCurrentItems;
        }

        /**
         * 
         * @return
         *     The totalItems
         */
        public int getTotalItems() {
            return totalItems;
        }

        /**
         * 
         * @param totalItems
         *     The total_items
         */
        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        /**
         * 
         * @return
         *     The nextUrl
         */
        public String getNextUrl() {
            return nextUrl;
        }

        /**
         * 
         * @param nextUrl
         *     The next_url
         */
        public void setNextUrl(String nextUrl) {
            this.nextUrl = nextUrl;
        }

        /**
         * 
         * @return
         *     The nextUri
         */
        public String getNextUri() {
            return nextUri;
        }

        /**
         * 
         * @param nextUri
         *     The next_uri
         */
        public void setNextUri(String nextUri) {
            this.nextUri = nextUri;
        }

    }
