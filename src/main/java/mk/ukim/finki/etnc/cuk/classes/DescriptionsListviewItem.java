/*
 * Plain holder pairing an icon value with a title for one list row.
 */
package mk.ukim.finki.etnc.cuk.classes;

public class DescriptionsListviewItem {
	public int icon;
	public String title;
	
	public DescriptionsListviewItem(){
		super();
	}
	
	public DescriptionsListviewItem(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
