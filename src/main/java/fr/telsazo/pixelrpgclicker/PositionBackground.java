/*
 * Pairs a background image with a fixed fraction chosen by its id.
 */
package fr.telsazo.pixelrpgclicker;

public class PositionBackground {

	public int image;
	public float position;
	private int id;
	public PositionBackground(int id,int img, int height){
		
		this.image=img;
		this.id=id;
		this.calculatePosition(height);	
	}
	/**
	 * Ids 0 to 15 each set a fraction between 0.6 and 0.86. Any other id leaves position at 0.
	 */
	private void calculatePosition(int height) {
		if(id==0){
			this.position=0.68f;
			
		}if(id==1){
			this.position=0.69f;
			
		}
		if(id==2){
			this.position=0.6f;
			
		}
		if(id==3){
			this.position=0.69f;
			
		}
		if(id==4){
			this.position=0.65f;
			
		}
		if(id==5){
			this.position=0.62f;
			
		}
		if(id==6){
			this.position=0.64f;
			
		}
		if(id==7){
			this.position=0.65f;
			
		}
		if(id==8){
			this.position=0.6f;
			
		}
		if(id==9){
			this.position=0.6f;
			
		}
		if(id==10){
			this.position=0.64f;
			
		}
		if(id==11){
			this.position=0.79f;			
		}
		if(id==12){
			this.position=0.72f;			
		}
		if(id==13){
			this.position=0.86f;			
		}
		if(id==14){
			this.position=0.72f;			
		}
		if(id==15){
			this.position=0.79f;			
		}
	}	
}
