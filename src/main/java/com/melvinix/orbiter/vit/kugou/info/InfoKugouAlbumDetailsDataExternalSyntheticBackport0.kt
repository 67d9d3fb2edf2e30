package com.melvinix.orbiter.vit.kugou.info
