/*
 * Pairs one palette command name with the image drawn for its cell.
 */
package ValraRix;

import java.awt.Image;

class OkeSoftChipPanelData
{
	Image image;
	String cmd;
	OkeSoftChipPanelData(String name,Image img)
	{
		image = img;
		cmd = name;
	}
	public Image get_image(){ return image; }
	public String get_cmd(){ return cmd; }
}
