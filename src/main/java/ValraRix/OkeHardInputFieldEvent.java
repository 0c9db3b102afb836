/*
 * Focus handler for an ammo text field. It selects all of the text on focus, and on focus loss
 * passes the field and its ammo tag to reflect.action.
 */
package ValraRix;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//弾薬数入力フィールドのフォーカスイベント
class OkeHardInputFieldEvent extends FocusAdapter{
	OkeHardPanelInputReflect reflect;	//パネル
	String name;						//弾薬タイプ

	//コンストラクタ
	OkeHardInputFieldEvent(OkeHardPanelInputReflect reflect, boolean main){
		this.reflect = reflect;
		name = (main? "MAINBULLETTE" : "SUBBULLETTE");
	}
	
	//フォーカス獲得
	@Override
	public void focusGained(FocusEvent e){
		// The cast assumes the listener is attached only to a TextField.
		TextField text = (TextField)e.getComponent();
		text.selectAll();
	}
	
	//フォーカス喪失
	@Override
	public void focusLost(FocusEvent e){
		reflect.action((TextField)e.getComponent(), name);
	}
}
