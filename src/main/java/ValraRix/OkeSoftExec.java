/*
 * Contract for soft chips: running one on an Oke, and editing its parameters.
 */
package ValraRix;

/**
 * ソフトチップの実行クラス 
 * 
 */
interface OkeSoftExec {
	public boolean exec( OkeDungeon d, Oke oke, String param );
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param);
}
