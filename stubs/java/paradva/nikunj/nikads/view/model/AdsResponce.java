// Stand-in for the ad library: shows no ads. One ad entry (there are none here).
package paradva.nikunj.nikads.view.model;

public class AdsResponce {
    public String name;
}
