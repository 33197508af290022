package com.valnoto.zxcgs.vivo;

public final class R {
 
    public final static class string { 
 
        public final static int 
        alltrophies=		2130837504, 
        app_name=		2130837505,
        arcade=			2130837506,
        back=			2130837507,
        checkpoint=		2130837508,
        go=			    2130837509,
        help=			2130837510,
        increasespeed=	2130837511,
        jump=			2130837512,
        jumptap=		2130837513,    
        level=			2130837514,  
        more=			2130837515,   
        next=			2130837516, 
        nofail=			2130837517,  
        play=			2130837518,  
        push=			2130837519,   
        quit=			2130837520,   
        rank=			2130837521,     
        restart=		2130837522,  
        resume=			2130837523,   
        selectlevle=	2130837524,  
        showrank=		2130837525,   
        soundoff=		2130837526,  
        soundon=		2130837527, 
        survival=		2130837528, 
        youcan=			2130837529;
    } 
 
    public final static class drawable { 
 
        public final static int 
        ic_launcher=		2130771968; 
    } 
}
