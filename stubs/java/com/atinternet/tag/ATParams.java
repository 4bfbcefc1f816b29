// Stand-in for the AT Internet (Xiti) SDK's ATParams: builds a page or click hit and hands it to ATTag's in-memory list.
package com.atinternet.tag;

public class ATParams {
    public enum clicType { action }

    private String level2 = "";
    private String page = "";
    private String clic;

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void xt_click(String level2, String name, clicType type) {
        this.level2 = level2;
        this.page = name;
        this.clic = "A";
    }

    public void xt_sendTag() {
        ATTag.record("xtn2=" + level2 + "&p=" + page + (clic == null ? "" : "&clic=" + clic));
    }
}
